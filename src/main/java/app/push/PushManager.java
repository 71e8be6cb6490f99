/*
 * Sets up and drives the Umeng push SDK: ACCS and Umeng initialisation, device registration,
 * message and click handlers, vendor channels, notification-state callbacks and push-delivered
 * ads. registerPush stores the StatisticsReporter in the static reporter field before installing
 * the handlers that read it, registers in every process, and enables push and vendor channels only
 * in the main process. The ad and notify methods wrap the app's own callback interfaces in SDK
 * callback objects and set them on the PushAgent before starting work.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.secure.android.common.util.LogsUtil;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushAdApi;
import com.umeng.message.api.UPushMessageNotifyApi;
import com.umeng.message.entity.UMessage;

import app.umeng.UmengHelper;
import app.util2.Logger;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushManager {
    public static final String TAG = "e";
    /**
     * Read by the notification handler from setupMessageHandlers; registerPush sets it, and while
     * it is null notifications fall through to the SDK's default handling.
     */
    public static StatisticsReporter reporter = null;
    
    public static String getTag() {
        return TAG;
    }

    public static StatisticsReporter getReporter() {
        return reporter;
    }

    /**
     * Returns the same field as getReporter.
     */
    public static StatisticsReporter getCurrentReporter() {
        return reporter;
    }

    /**
     * An empty or null secret selects the key-only init, which does not use umengChannel;
     * otherwise channel and secret are passed as well.
     */
    public static void initUmengSdk(Context context, String appKey, String umengChannel, String appSecret) {
        if (TextUtils.isEmpty(appSecret)) {
            UmengHelper.init(context, appKey);
        } else {
            UmengHelper.initWithAppSecret(context, appKey, umengChannel, appSecret);
        }
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * The SDK callback is set on the PushAgent before loadNotificationAd so the load's outcome
     * reaches it; callback must be non-null, since each event is forwarded to it without a check.
     */
    public static void loadNotificationAd2(Context context, final AdCallback callback) {
        UPushAdApi.AdCallback adUpushCallback = new UPushAdApi.AdCallback() {
            @Override
            public void onClicked(UPushAdApi.AdType adType) {
                LogsUtil.d("PushAgentloadAd", "onClicked");
                callback.onClicked2();
            }

            @Override
            public void onFailure(UPushAdApi.AdType adType, String s) {
                super.onFailure(adType, s);
                callback.onFailure2(s);
            }

            @Override
            public void onShow(UPushAdApi.AdType adType) {
                LogsUtil.d("PushAgentloadAd", "sucess");
                callback.onShow2();
            }
        };
        PushAgent.getInstance(context).setAdCallback(adUpushCallback);
        PushAgent.getInstance(context).loadNotificationAd();
    }

    /**
     * Same adapter as loadNotificationAd2, but the banner is loaded for the given Activity.
     */
    public static void loadBannerAd2(Activity activity, final AdCallback callback) {
        UPushAdApi.AdCallback adUpushCallback = new UPushAdApi.AdCallback() {

            @Override
            public void onShow(UPushAdApi.AdType adType) {
                LogsUtil.d("PushAgentloadAd", "sucess");
                callback.onShow2();
            }

            @Override
            public void onClicked(UPushAdApi.AdType adType) {
                LogsUtil.d("PushAgentloadAd", "onClicked");
                callback.onClicked2();
            }

            @Override
            public void onFailure(UPushAdApi.AdType adType, String s) {
                super.onFailure(adType, s);
                callback.onFailure2(s);
            }
        };
        PushAgent.getInstance(activity).setAdCallback(adUpushCallback);
        PushAgent.getInstance(activity).loadBannerAd(activity);
    }

    public static void onAppStart2(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    /**
     * The ACCS key is the Umeng key with a "umeng:" prefix, e.g. "abc" becomes "umeng:abc", and
     * the tag "default" is given to both the config and TaobaoRegister. A failure in that setup is
     * printed and preInit still runs.
     */
    public static void initAccs(Context context, String appKey, String umengChannel, String appSecret) {
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + appKey);
            builder.setAppSecret(appSecret);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        UmengHelper.preInit(context, appKey, umengChannel);
    }
    
    public static void setupMessageHandlers(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        
        pushAgent.setDisplayNotificationNumber(0);

        pushAgent.setPullUpEnable(true);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);

                Logger.info(getTag(), "custom receiver:" + msg.getRaw().toString());
            }

            /**
             * 通知消息的回调方法
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // A message with a non-empty "val" extra goes to the reporter when one is set, and
                // super is then skipped; e.g. extra {"val":"42"} with a reporter calls
                // reportEvent(context, title, text, "42", null). If either is missing, super
                // handles it.
                Logger.info(getTag(), "notification receiver:" + msg.getRaw().toString());
                
                String msgId = null;
                Map<String, String> extraMap = msg.extra;
                if(extraMap != null) {
                    msgId = extraMap.get("val");
                }

                if(getReporter() != null && !TextUtils.isEmpty(msgId)) {
                    getReporter().reportEvent(context, msg.title, msg.text, msgId, null);
                } else {
                    super.dealWithNotificationMessage(context, msg);
                }
            }
        };
        pushAgent.setMessageHandler(messageHandler);

        // Each click handler runs the default behaviour through super first, then logs the raw
        // message.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Logger.info(getTag(), "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Logger.info(getTag(), "click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Logger.info(getTag(), "click dismissNotification: " + msg.getRaw().toString());
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }
    
    public static void registerVendorChannels(Context context, PushConfig config) {
        // Each vendor gets its own pair from config; Huawei's register takes the Application cast
        // from getApplicationContext, and vivo's takes only the context.
        String xmAppId = config.miAppId;
        String xmAppKey = config.miAppKey;
        //小米通道
        MiPushRegistar.register(context, xmAppId, xmAppKey);

        // 华为推送通道
        HuaWeiRegister.register((Application) context.getApplicationContext());

        //魅族推送：传入魅族后台给应用分配的APPID和APPKEY
        MeizuRegister.register(context, config.meizuAppId, config.meizuAppKey);

        //OPPO推送:在oppo开发平台注册的应用的AppKey和AppSecret;
        OppoRegister.register(context, config.oppoAppKey, config.oppoAppSecret);
        
        //vivo推送
        VivoRegister.register(context);
    }

    public static void registerPush(Context context, PushConfig config, String appPackageName, final RegisterCallback callback, StatisticsReporter reportPolicy) {
        // Stored before setupMessageHandlers so notifications handled from now on see this
        // reporter; passing null restores default notification handling.
        reporter = reportPolicy;
        PushAgent pushAgent = PushAgent.getInstance(context);
        
        pushAgent.setResourcePackageName(appPackageName);
        
        setupMessageHandlers(context);
        
        // Forwards the device token or the error code and description to callback, which may be
        // null.
        IUmengRegisterCallback pushRegisterCallback = new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logger.info(getTag(), "deviceToken --> " + deviceToken);
                if (callback != null) {
                    callback.onSuccess(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.error(getTag(), "register failure：--> " + "code:" + s + ",desc:" + s1);
                if (callback != null) {
                    callback.onFailure(s, s1);
                }
            }
        };

        // Registration happens in every process; enabling push and vendor channel registration
        // below happen only where UMUtils reports the main process.
        pushAgent.register(pushRegisterCallback);
        
        if(isMainProcess(context)) {
            pushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    Logger.debug(getTag(), "enable push onSuccess");
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    Logger.debug(getTag(), "enable push onFailure: " + errCode + ", msg: " + errDesc);
                }
            });
            
            registerVendorChannels(context, config);
        }
    }
    
    /**
     * Sets the enable flag, then installs an adapter that forwards notifying and notified events
     * to callback, which may be null.
     */
    public static void setNotifyCallback(Context context, boolean enable, final NotifyCallback callback) {
        PushAgent.getInstance(context).getMessageNotifyApi().setEnable(enable);
        PushAgent.getInstance(context).getMessageNotifyApi().setCallback(new UPushMessageNotifyApi.Callback() {
            @Override
            public void onNotifying() {
                if (callback != null) {
                    callback.onNotifying();
                }
            }

            @Override
            public void onNotified() {
                if (callback != null) {
                    callback.onNotified();
                }
            }
        });
    }

    /**
     * App-side ad listener that loadNotificationAd2 and loadBannerAd2 forward show, click and
     * failure events to; the failure carries the SDK's message.
     */
    public interface AdCallback {

        void onShow2();

        void onClicked2();
        
        void onFailure2(String s);
    }
}
