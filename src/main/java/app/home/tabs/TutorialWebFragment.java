/*
 * Page that shows a location tutorial in a WebView, choosing a bundled HTML asset by device brand
 * and taking its toolbar title from a string resource.
 */
package app.home.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class TutorialWebFragment extends BasePage {

    public WebView webView;

    /**
     * Brand is compared ignoring case, so "Xiaomi" loads lt_xiaomi.html, and any brand not listed
     * gets lt_all-purpose.html. webView must already have been set by onCreateView.
     */
    public void loadTutorialPage(String brand) {
        String fileName;
        if (brand.equalsIgnoreCase("vivo")) {
            fileName = "lt_vivo.html";
        } else if (brand.equalsIgnoreCase("huawei")) {
            fileName = "lt_huawei.html";
        } else if (brand.equalsIgnoreCase("xiaomi")) {
            fileName = "lt_xiaomi.html";
        } else if (brand.equalsIgnoreCase("oppo")) {
            fileName = "lt_oppo.html";
        } else {
            fileName = "lt_all-purpose.html";
        }

        webView.loadUrl("file:///android_asset/LocationTutorialHtml/" + fileName);

    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle(getStringRes(R.string.tutorial_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial_web;
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        webView = (WebView) findView(R.id.webView);
    }
}
