/*
 * Fetches operator messages from the server, fills marker messages with ad content and saves the
 * messages that fall inside their time window into the local message repository. fetchMessages
 * asks for messages past the stored highest id, and requestAds loads an ad for each message whose
 * title is the marker string, collecting the results in cachedMessages. handleMessages then swaps
 * in filled copies by id and removes marker messages left unfilled, and storeMessages saves the
 * rest and advances the stored highest id. The three steps share state through the single
 * instance: cachedMessages, mMessageCount and mRequestCount.
 */
package app.msgcenter.data;

import android.text.TextUtils;

import com.ad.baselib.ssp.SspModel;
import com.ad.baselib.wssp.UserDefine;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.quamenia.wifipartner.usu.msgcenter.model.MsgDetailModel;
import com.quamenia.wifipartner.usu.msgcenter.model.OmcMessageData;
import com.quamenia.wifipartner.usu.msgcenter.model.OmcMessageModel;
import com.quamenia.wifipartner.usu.msgcenter.model.OmcMsgModel;

import app.ad.base.AdProvider;
import app.callback.AdListener;
import app.database.DaoManager;
import app.model2.WifiNetwork;
import app.ssp.AdUtils;
import app.util3.AssetsUtil;
import app.util2.JsonUtil;
import app.util3.AppUtil;
import app.util3.LogUtil;
import app.util3.PrefsHelper;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息中心加载数据管理
 */
public class MsgCenterManager {
    /**
     * Created on the first getInstance call; handleMessages also goes through getInstance, so it
     * works on this same object.
     */
    public static MsgCenterManager instance;
    /**
     * Ad-filled messages gathered by requestAds; handleMessages matches them to incoming messages
     * by id.
     */
    public ArrayList<OmcMessageModel> cachedMessages = new ArrayList<>();
    /**
     * Set by requestAds to the number of marker messages in a batch and lowered by fetchAd for
     * each one with an empty goto_url.
     */
    public int mMessageCount = 0;
    /**
     * Reset at the start of requestAds and raised once for each ad result delivered.
     */
    public int mRequestCount = 0;

    public static MsgCenterManager getInstance() {
        if (instance == null) {
            instance = new MsgCenterManager();
        }
        return instance;
    }

    /**
     * A null or empty batch returns before the stored highest id is read or written. The id is
     * raised for every message seen, including expired ones and ones without msg, so fetchMessages
     * does not ask for them again. Example: stored id 10, batch ids 12 and 15 with 15 expired, so
     * 12 is saved if it is in range and the stored id becomes 15.
     */
    public void storeMessages(List<OmcMessageData> messageDatas) {
        if (messageDatas == null || messageDatas.isEmpty()) {
            return;
        }
        int maxMsgId = (int) PrefsHelper.getInstance().getPref("GROBAL", "MAX_OMC_MSG_ID", 0);
        for (OmcMessageData omcMessageData : messageDatas) {
            // The group's uid, nickname and icon are used for every message in that group.
            int nid = omcMessageData.uid;
            List<OmcMessageModel> message = omcMessageData.message;
            if (message != null && !message.isEmpty()) {
                for (OmcMessageModel messageModel : message) {
                    maxMsgId = Math.max(maxMsgId, messageModel.id);
                    if (isInTimeRange(messageModel.start, messageModel.end)) {
                        int style = mapMessageStyle(messageModel.type);
                        OmcMsgModel msgModel = messageModel.msg;
                        if (msgModel != null) {
                            WifiNetwork network = DaoManager.getInstance().getMsgCenterRepo().createFullMsg(
                                    omcMessageData.nickname,
                                    msgModel.title,
                                    msgModel.content,
                                    msgModel.goto_url,
                                    nid,
                                    false,
                                    omcMessageData.icon,
                                    msgModel.imgurl, style,
                                    messageModel.isAdSsp,
                                    msgModel.impressionUrl,
                                    msgModel.clickMonitorUrl);

                            DaoManager.getInstance().getMsgCenterRepo().saveMsg(network);
                        }
                    }
                }
            }
        }
        // Written once, after the whole batch has been walked.
        PrefsHelper.getInstance().putPref("GROBAL", "MAX_OMC_MSG_ID", maxMsgId);
    }

    /**
     * Sends the stored highest id as a string. The reply is handled on the main thread; null data
     * and errors are ignored, and the stored id stays unchanged until storeMessages runs.
     */
    public void fetchMessages() {
        int currentMaxMsgId = (int) PrefsHelper.getInstance().getPref("GROBAL", "MAX_OMC_MSG_ID", 0);
        AppUtil.getDataManager().getApi().getOmcMessages(currentMaxMsgId + "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<WiFiBaseModel<List<OmcMessageData>>>() {
                    @Override
                    public void onNext(WiFiBaseModel<List<OmcMessageData>> listWiFiBaseModel) {
                        if (listWiFiBaseModel.data != null) {
                            // Nothing is saved here; saving happens only after requestAds finishes
                            // and calls handleMessages.
                            requestAds(listWiFiBaseModel.data);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }
                });
    }

    /**
     * 获取本地文件中的默认标题
     */
    public String getDefaultTitle(final int nid) {
        // Reads and parses the asset on every call into a map keyed by the id as a string. A
        // missing file or bad JSON leaves the map null, which gives the fixed default title
        // returned at the end.
        Map<String, MsgDetailModel> detailMap = null;
        try {
            String jsonStr = AssetsUtil.readAssetAsText(App.getInstance(), "msg/recmsg.json");
            detailMap = (Map<String, MsgDetailModel>) JsonUtil.getInstance().fromJson(jsonStr,
                    new com.google.gson.reflect.TypeToken<Map<String, MsgDetailModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (detailMap != null && detailMap.containsKey(String.valueOf(nid))) {
            MsgDetailModel detailModel = detailMap.get(String.valueOf(nid));
            return detailModel.title;
        }
        return "最新推荐";
    }

    public final void handleMessages(List<OmcMessageData> messageDatas) {
        // Each list is walked from the end so that remove(index) never shifts an element that is
        // still to be visited. Example: [A, M, B] where M is an unfilled marker message: index 2
        // keeps B, index 1 removes M, index 0 keeps A, giving [A, B].
        for (OmcMessageData omcMessageData : messageDatas) {
            final List<OmcMessageModel> message = omcMessageData.message;
            if (message != null && !message.isEmpty()) {
                for (int index = message.size() - 1; index >= 0; index--) {
                    OmcMessageModel messageModel = message.get(index);
                    // Any cached message with the same id replaces the entry; if several share
                    // that id, the last one in cachedMessages wins.
                    for (int i = 0; i < cachedMessages.size(); i++) {
                        OmcMessageModel cachedModel = cachedMessages.get(i);
                        if (messageModel.id == cachedModel.id) {
                            message.set(index, cachedModel);
                        }
                    }
                    // A filled marker message no longer has the marker title, because fetchAd
                    // rewrote it on this same object, so only marker messages without an ad are
                    // removed.
                    if (messageModel.msg != null) {
                        if ("baidu-dradera".equals(messageModel.msg.title)) {
                            message.remove(index);
                        }
                    }
                }
            }
        }
        getInstance().storeMessages(messageDatas);
    }

    /**
     * Resets both counters and counts the marker messages. The pipeline skips null or empty
     * groups, flattens them, keeps only marker messages and runs fetchAd on each. flatMap lets the
     * ad requests overlap and emits them in the order they finish.
     */
    public final void requestAds(final List<OmcMessageData> messageDatas) {
        mMessageCount = 0;
        // 统计需要请求 ssp 广告的占位消息
        for (OmcMessageData omcMessageData : messageDatas) {
            List<OmcMessageModel> message = omcMessageData.message;
            if (message != null && !message.isEmpty()) {
                for (int i = 0; i < message.size(); i++) {
                    if (message.get(i) != null) {
                        if (message.get(i).msg != null) {
                            if ("baidu-dradera".equals(message.get(i).msg.title)) {
                                mMessageCount++;
                            }
                        }
                    }
                }
            }
        }
        LogUtil.logDebug("TAGMsgCenter", "mMessageCount：" + mMessageCount);
        mRequestCount = 0;
        // When no marker message exists, the stream completes at once and handleMessages still
        // runs, so the batch is saved without any ad.
        Observable.fromIterable(messageDatas)
                .filter(new io.reactivex.functions.Predicate<OmcMessageData>() {
                    @Override
                    public boolean test(OmcMessageData data) throws Exception {
                        return data != null && (data.message != null && !data.message.isEmpty());
                    }
                })
                .flatMap(new Function<OmcMessageData, ObservableSource<OmcMessageModel>>() {
                    @Override
                    public ObservableSource<OmcMessageModel> apply(OmcMessageData data) throws Exception {
                        return Observable.fromIterable(data.message);
                    }
                })
                .filter(new io.reactivex.functions.Predicate<OmcMessageModel>() {
                    @Override
                    public boolean test(OmcMessageModel model) throws Exception {
                        return model != null && (model.msg != null && "baidu-dradera".equals(model.msg.title));
                    }
                })
                .flatMap(new Function<OmcMessageModel, ObservableSource<OmcMessageModel>>() {
                    @Override
                    public ObservableSource<OmcMessageModel> apply(OmcMessageModel model) throws Exception {
                        return fetchAd(model);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<OmcMessageModel>() {
                    @Override
                    public void onNext(OmcMessageModel model) {
                        mRequestCount++;
                        if (model != null) {
                            LogUtil.logDebug("TAGMsgCenter", "ssp正常请求广告成功");
                            cachedMessages.add(model);
                        } else {
                            LogUtil.logDebug("TAGMsgCenter", "ssp正常请求广告失败");
                        }
                        LogUtil.logDebug("TAGMsgCenter", "mRequestCount：" + mRequestCount);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.logDebug("TAGMsgCenter", "ssp广告全部完成 onCompleted");
                        handleMessages(messageDatas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logDebug("TAGMsgCenter", "ssp广告全部失败 onError");
                        // Even on error the batch is still handled, so ordinary messages are saved
                        // and marker messages without an ad are removed.
                        handleMessages(messageDatas);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }
                });
    }

    /**
     * Both times are parsed in the device's default time zone. Start is inclusive and end
     * exclusive: start 10:00:00 and end 12:00:00 gives false at exactly 12:00:00. Text that cannot
     * be parsed returns false, so that message is not saved.
     */
    public final boolean isInTimeRange(String start, String end) {
        try {
            long s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start).getTime();
            long e = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end).getTime();
            long now = System.currentTimeMillis();
            if (now >= s && now < e) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * OmcMessageModel转推图片样式 文字样式
     */
    public final int mapMessageStyle(String type) {
        // Each style number is reached by two keys, a Chinese label and a "wf:" key; any other
        // type falls through to the same value as the text style.
        int style;
        switch (type) {
            case "小图样式":
            case "wf:pic_content_req":
                style = 257;
                break;
            case "大图样式":
            case "wf:title_pic_content_req":
                style = 256;
                break;
            case "文本样式":
            case "wf:wifi_textmessage":
            default:
                style = 258;
                break;
        }
        return style;
    }

    /**
     * Wraps the callback-based AdUtils.loadAd in an Observable. When an ad arrives it writes the
     * ad fields onto the passed model itself, emits it and completes; with no ad it completes
     * without emitting.
     */
    public final Observable fetchAd(final OmcMessageModel model) {
        return Observable.create(new io.reactivex.ObservableOnSubscribe<OmcMessageModel>() {
            @Override
            public void subscribe(final ObservableEmitter<OmcMessageModel> e) throws Exception {
                // The counter is lowered before the load starts, for marker messages whose
                // goto_url is empty.
                if (TextUtils.isEmpty(model.msg.goto_url)) {
                    mMessageCount--;
                }
                final AdListener listener = new AdListener() {
                    @Override
                    public void onAD(AdProvider provider, UserDefine userDefine) {
                        SspModel sspModel = provider.getSspModel();
                        model.isAdSsp = true;
                        model.type = sspModel.getDesc();
                        model.msg.title = sspModel.getTitle();
                        model.msg.content = sspModel.getDesc2();
                        model.msg.imgurl = sspModel.getImage().getUrl();
                        // Text-style ads get an empty goto_url; every other ad description takes
                        // the ad's click URL.
                        switch (sspModel.getDesc()) {
                            case "文本样式":
                            case "wf:wifi_textmessage":
                                model.msg.goto_url = "";
                                break;
                            default:
                                model.msg.goto_url = sspModel.getClick().getUrl();
                                break;
                        }
                        model.msg.impressionUrl = sspModel.getImpression();
                        model.msg.clickMonitorUrl = sspModel.getClick().getMonitor();
                        e.onNext(model);
                        e.onComplete();
                    }

                    @Override
                    public void onNoAD(int code, String msg) {
                        // Completing without emitting leaves the marker title in place, so
                        // handleMessages removes this message.
                        e.onComplete();
                    }

                };
                // The message id and its current goto_url are passed to the ad loader.
                AdUtils.loadAd(model.id, model.msg.goto_url, false, listener);
            }
        });
    }
}
