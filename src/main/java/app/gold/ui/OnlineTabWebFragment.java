package app.gold.ui;

import android.os.Bundle;

import com.quamenia.wifipartner.event.RefreshOnlineTabEvent;
import com.quamenia.wifipartner.fragment.NativeWebFragment;

import app.util2.Logger;

public class OnlineTabWebFragment extends NativeWebFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbarLayout.setBackgroundResource(2131099649);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openExternal = true;
    }

    @com.squareup.otto.Subscribe
    public void onRefreshOnlineTabEvent(RefreshOnlineTabEvent refreshOnlineTabEvent) {
        Logger.log("NativeWebFragment", "receive RefreshOnlineTabEvent");
        if (getView() != null) {
            loadUrl();
        } else {
            needReload = true;
        }
    }
}
