/*
 * Shows mini-program pages in a web view and turns the close action into a popup. On close it
 * picks a menu entry whose tags match the current URL and shows it as a dialog, and it finishes
 * right away only when no entry matches. It also supplies its own toolbar layout, and the back
 * action steps through the web history.
 */
package com.quamenia.wifipartner.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.dradera.menuwrap.bean.MenuWrap;

import app.umeng.UmengHelper;
import app.util2.ListUtils;
import app.dialog.AdPopupDialog;
import app.menu.AppletsWebCloseMenu;

import java.util.List;

public class MinProgramWebActivity extends WebViewActivity {

    /**
     * Counts popups shown by this instance. It is incremented before reporting, so the first popup
     * reports 1.
     */
    public int popupShowCount = 0;
    public AppletsWebCloseMenu menuWrapHelper;
    public List<MenuWrap> menuWraps;

    public static Intent createIntent(Context context , String url) {
        Intent intent = new Intent(context, MinProgramWebActivity.class);
        intent.putExtra("WEB_URL", url);
        return intent;
    }

    @Override
    public void closeActivity() {
        // The helper and its menu list are built once, on the first close.
        if (menuWrapHelper == null) {
            menuWrapHelper = new AppletsWebCloseMenu(this);
            menuWraps = menuWrapHelper.getMenuWrapList();
        }
        MenuWrap currentWrap = null;
        if (!TextUtils.isEmpty(webUrl) && ListUtils.isNotEmpty(menuWraps)) {
            for (MenuWrap wrap : menuWraps) {
                // Only the first item's tags are read, so list order decides which entry wins. An
                // entry with empty tags matches any URL and acts as a catch-all when the loop
                // reaches it.
                String tags = wrap.newMenuModel.items.get(0).primary.tags;
                if (!TextUtils.isEmpty(tags)) {
                    if (webUrl.contains(tags)) {
                        currentWrap = wrap;
                        break;
                    }
                } else {
                    currentWrap = wrap;
                    break;
                }
            }
        }

        // An empty URL or an empty menu list also ends here and closes the screen directly.
        if (currentWrap == null) {
            finish();
        } else {
            UmengHelper.sendEventUsingAppContext("app_close_pop_show579", String.valueOf(++popupShowCount));
            AdPopupDialog dialog = new AdPopupDialog(this, currentWrap);
            dialog.setUrlListener(new AdPopupDialog.UrlClickListener() {
                @Override
                public void onGotoUrl(String url) {
                    // A link chosen in the dialog opens in this same web view; empty links are
                    // ignored.
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void hideNavBar() {
        // Only the close icon is toggled here; the rest of the toolbar is left as it is.
        toolbar.closeView.setVisibility(View.GONE);
    }

    @Override
    public void showNavBar() {
        toolbar.closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public WebViewToolbar createToolbar(ViewGroup parent) {
        // Inflated without attaching to parent, which leaves placing rootView to the caller.
        View toolbarView = LayoutInflater.from(this).
                inflate(R.layout.toolbar_min_program, parent, false);
        WebViewToolbar toolbar = new WebViewToolbar();
        toolbar.rootView = toolbarView;
        toolbar.titleView = (TextView) toolbarView.findViewById(R.id.tv_title);
        toolbar.closeView = (ImageView) toolbarView.findViewById(R.id.iv_del);
        toolbar.backView = toolbarView.findViewById(R.id.rl_back);
        toolbar.shareView = toolbarView.findViewById(R.id.iv_share);
        return toolbar;
    }

    @Override
    public void onBackRequested() {
        // Always steps back in the web history instead of closing the screen.
        webView.goBack();
    }
}
