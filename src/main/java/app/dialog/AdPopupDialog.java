/*
 * Shows a full-screen, non-cancelable popup holding one ad image taken from a MenuWrap. The
 * constructor builds the window and calls initViews. initViews loads the image through the
 * MenuMapping, reports an exposure to AdManager, and wires two taps. The close label finishes the
 * whole host Activity. The image dismisses the dialog and hands the mapped target URL to an
 * optional UrlClickListener. Every dismiss call also releases the ad from AdManager.
 */
package app.dialog;

import com.quamenia.wifipartner.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import app.image.load.ImageLoader;
import app.image.load.ImageOptions;
import ad.menu.loader.AdManager;
import app.umeng.UmengHelper;

public class AdPopupDialog extends Dialog {
    public Activity activity;
    public ViewGroup container;
    public ImageView imageView;
    public MenuWrap menuWrap;
    public UrlClickListener urlListener;

    public AdPopupDialog(Activity context, MenuWrap menuWrap) {
        super(context, R.style.FullScreenDialogTheme);
        this.activity = context;
        this.menuWrap = menuWrap;
        setContentView(R.layout.dialog_ad_popup);
        // Outside touches do not close the popup, and the next line blocks the back key too, so
        // the only exits are the close label and the image.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setWindowAnimations(R.style.DialogWindowAnim);
        initViews();
    }

    public final void initViews() {
        container = findViewById(R.id.layout_popup_ad);
        imageView = findViewById(R.id.iv_popup_ad);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("app_close_pop_click579", "退出");
                // The close label ends the host Activity itself, not only this dialog.
                activity.finish();
            }
        });

        final MenuMapping mapping = menuWrap.getMenuMapping();
        String url = mapping.getImageUrl(menuWrap);
        ImageOptions options = new ImageOptions();
        // The same drawable is shown while loading and after a failed load.
        options.setPlaceholder(R.drawable.placeholder_8dprorners_e9e9e9);
        options.setErrorImage(R.drawable.placeholder_8dprorners_e9e9e9);
        ImageLoader.display(url, imageView, options);
        // 曝光广告
        AdManager.getInstance().showIcon(menuWrap, imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.sendEventUsingAppContext("app_close_pop_click579", "图片入口");
                // The dialog is dismissed first, so the ad is released before the listener gets
                // the URL. With no listener set, the tap only closes the popup.
                dismiss();
                if (urlListener != null) {
                    urlListener.onGotoUrl(mapping.getGotoUrl(menuWrap));
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This release runs after super.dismiss and pairs with the showIcon exposure made in
        // initViews.
        AdManager.getInstance().release(menuWrap);
    }

    /**
     * The listener is read when the image is tapped, so it can be set any time after construction.
     */
    public void setUrlListener(UrlClickListener urlListener) {
        this.urlListener = urlListener;
    }

    public interface UrlClickListener {
        void onGotoUrl(String url);
    }
}
