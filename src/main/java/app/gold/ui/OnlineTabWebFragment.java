/*
 * Web fragment for the online tab, built on NativeWebFragment: it colours the toolbar with the
 * primary colour and sets openExternal during onCreate. When an Otto RefreshOnlineTabEvent
 * arrives, it reloads the page.
 */
package app.gold.ui;

import com.quamenia.wifipartner.R;

import android.os.Bundle;

import com.quamenia.wifipartner.event.RefreshOnlineTabEvent;
import com.quamenia.wifipartner.fragment.NativeWebFragment;

import app.util2.Logger;

public class OnlineTabWebFragment extends NativeWebFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbarLayout.setBackgroundResource(R.color.colorPrimary);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openExternal = true;
    }

    @com.squareup.otto.Subscribe
    public void onRefreshOnlineTabEvent(RefreshOnlineTabEvent refreshOnlineTabEvent) {
        Logger.log("NativeWebFragment", "receive RefreshOnlineTabEvent");
        // Loads right away when the view exists; otherwise it only sets needReload.
        if (getView() != null) {
            loadUrl();
        } else {
            needReload = true;
        }
    }
}
