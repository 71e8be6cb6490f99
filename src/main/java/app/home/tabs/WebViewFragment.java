/*
 * Page hosting an X5WebView under a toolbar whose back arrow finishes the hosting activity. Views
 * are resolved in onCreateView after the superclass call, and showProgress and hideProgress toggle
 * the web_progress bar.
 */
package app.home.tabs;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.webview.X5WebView;

import app.base3.BasePage;

public class WebViewFragment extends BasePage {

    public X5WebView webView;

    public Toolbar toolbar;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        toolbar = findView(R.id.toolbar);
        webView = findView(R.id.cwv);
        setTitleText(getStringRes(R.string.page_withdrawal));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity itself, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_webview;
    }


    public void setTitleText(String text) {
        // Null or empty text leaves the current toolbar title unchanged.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) findView(R.id.toolbar_title)).setText(text);
        }
    }



    public void hideProgress() {
        findView(R.id.web_progress).setVisibility(View.GONE);
    }


    public void showProgress(int prog) {
        // Makes the bar visible on every update, so a call after hideProgress reveals it again.
        findView(R.id.web_progress).setVisibility(View.VISIBLE);
        ((ProgressBar) findView(R.id.web_progress)).setProgress(prog);
    }


}
