/*
 * Debug page with three switches and a device info text. loadDeviceInfo picks a source: the saved
 * IP when App reports an override, otherwise an asynchronous RemoteConfigLoader fetch. Both paths
 * post the text through messageHandler, which writes it into infoText.
 */
package app.profile;

import android.os.Handler;
import android.os.Message;
import android.widget.Switch;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import app.base3.BasePage;
import app.net2.RemoteConfigLoader;

public class DebugFragment extends BasePage {

    public Switch firstSwitch;
    public Switch secondSwitch;
    public Switch thirdSwitch;
    public TextView infoText;

    public void loadDeviceInfo() {
        if (App.isIpOverridden()) {
            Message message = Message.obtain();
            message.obj = App.getSavedIp();
            messageHandler.sendMessage(message);
        } else {
            RemoteConfigLoader.fetchData(new RemoteConfigLoader.ConfigListener() {
                @Override
                public void onSuccess(String deviceInfo) {
                    Message message = Message.obtain();
                    message.obj = deviceInfo;
                    messageHandler.sendMessage(message);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        firstSwitch = findView(R.id.switch1);
        secondSwitch = findView(R.id.switch2);
        thirdSwitch = findView(R.id.switch3);
        infoText = findView(R.id.tv_device_info);
        setToolbarTitle("调试模式");
    }

    @Override
    public int getLayoutId() {
        String className = DebugFragment.class.getSimpleName();

        // the class name never matches; this only keeps the alternate layout referenced
        int pageId;
        if (className.equals("防止资源文件混淆删除")) {
            pageId = R.layout.page_debug_with_info;
        } else {
            pageId = R.layout.page_debug;
        }

        return pageId;
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment, and text from the fetch callback is applied there. infoText must be bound by
     * initViews before a message arrives.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null payloads are ignored.
            if (msg.obj == null) {
                return;
            }
            infoText.setText(msg.obj.toString());
        }
    };
}
