/*
 * Binds cached ad data for a numbered slot into list item views, opens the ad's click target, and
 * sends analytics events for shows and clicks. bindAdView is the entry point for a list row. It
 * hides the row when AdCache holds no adapter for the slot; otherwise it sizes the row through
 * setViewSize and fills it through loadAdContent. openAd and loadAdContent each read the same
 * AdCache entry and notify the adapter. Each reports to UmengHelper at most once per slot, using
 * separate AdCache flags for clicks and shows.
 */
package app.ad.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.baselib.tuia.beans.TuiaADBean;
import com.quamenia.wifipartner.R;

import app.ad.cache.AdCache;
import app.ad.tuia.TuiaAdAdapter;
import app.umeng.UmengHelper;
import app.image.load.ImageLoader;
import app.util3.SchemeHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Deprecated
public class TuiaAdHelper {

    public static TuiaAdHelper getInstance() {
        if (null == instance) {
            instance = new TuiaAdHelper();
        }
        return instance;
    }

    public static TuiaAdHelper instance;

    public void bindAdView(int position, View view, int width, int height,
                           ImageView ivIcon, TextView tvTitle, ImageView ivBg) {
        ViewGroup.MarginLayoutParams params;
        TuiaAdAdapter tuiaAdAdapter = AdCache.getTuiaADBean(position);
        // When the given view's params are not RecyclerView.LayoutParams, its parent is sized and
        // hidden instead. The parent's params must then be RecyclerView.LayoutParams, or the cast
        // throws ClassCastException.
        if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            params = (RecyclerView.LayoutParams) view.getLayoutParams();
        } else {
            // the ad view is wrapped, size the parent item instead
            view = (View) view.getParent();
            params = (RecyclerView.LayoutParams) view.getLayoutParams();
        }

        if (tuiaAdAdapter == null) {

            // Zero width and height together with GONE collapse the row, so an empty slot takes no
            // space in the list.
            params.width = 0;
            params.height = 0;
            view.setVisibility(View.GONE);
            view.setLayoutParams(params);
        } else {

            setViewSize(view, width, height);
            TuiaAdHelper.getInstance().loadAdContent(tvTitle, ivIcon,
                    ivBg, position);
        }
    }

    /**
     * Sends the click event with a label chosen by slot; any slot other than 1001, 1002 and 1003
     * sends nothing.
     */
    public final void reportClick(int adPosition) {
        switch (adPosition) {
            case 1001:
                UmengHelper.sendEventUsingAppContext("AD_TuiaClick510", "悬浮");
                break;
            case 1002:
                UmengHelper.sendEventUsingAppContext("AD_TuiaClick510", "我页");
                break;
            case 1003:
                UmengHelper.sendEventUsingAppContext("AD_TuiaClick510", "发现页");
                break;
        }
    }

    /**
     * Uses the same slot-to-label mapping as reportClick, under the show event; other slots are
     * ignored.
     */
    public final void reportShow(int adPosition) {
        switch (adPosition) {
            case 1001:
                UmengHelper.sendEventUsingAppContext("AD_TuiaShow510", "悬浮");
                break;
            case 1002:
                UmengHelper.sendEventUsingAppContext("AD_TuiaShow510", "我页");
                break;
            case 1003:
                UmengHelper.sendEventUsingAppContext("AD_TuiaShow510", "发现页");
                break;
        }
    }

    /**
     * Only the height is compared, so a call that keeps the height but changes the width does
     * nothing. Example: a row collapsed by bindAdView has height 0, so a later call with height
     * 300 sets both sizes and makes it VISIBLE again. A call with height 0 leaves it GONE.
     */
    public void setViewSize(View view, int width, int height) {
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (params.height != height) {
            params.width = width;
            params.height = height;
            view.setVisibility(View.VISIBLE);
            view.setLayoutParams(params);
        }
    }

    public void openAd(Context context, int resource) {

        TuiaAdAdapter adapter = AdCache.getTuiaADBean(resource);
        TuiaADBean tuiaAD = null;
        if (adapter != null) {
            tuiaAD = adapter.getAd();
        }
        if (null == tuiaAD) {
            return;
        }
        adapter.triggerLoad();
        try {
            // The stored click URL is percent-decoded as UTF-8 before SchemeHandler routes it. An
            // UnsupportedEncodingException is only printed, and the click is still reported below.
            String s = URLDecoder.decode(tuiaAD.click_url, "UTF-8");
            SchemeHandler.getInstance().interceptClick(context, s, "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Here the isNativeAdvShown flag marks a reported click, so later clicks on the same slot
        // send no further event, although triggerLoad above runs on every click.
        if (!AdCache.isNativeAdvShown(resource)) {
            reportClick(resource);
            AdCache.setNativeAdvShown(resource, true);
        }
    }

    public void loadAdContent(TextView tvTitle, ImageView ivIcon, ImageView ivBg, int adPosition) {
        TuiaAdAdapter adapter = AdCache.getTuiaADBean(adPosition);
        TuiaADBean tuiaAD = null;
        if (adapter != null) {
            tuiaAD = adapter.getAd();
        }
        if (null == tuiaAD) {
            return;
        }
        if (tvTitle != null) {
            tvTitle.setText(tuiaAD.ad_title);
        }
        if (ivIcon != null) {
            ImageLoader.loadImageSized(tuiaAD.ad_icon, ivIcon,
                    R.drawable.ic_lanch, R.drawable.ic_lanch);
        }
        if (ivBg != null) {
            ImageLoader.loadImage(tuiaAD.img_url, ivBg);
        }
        // triggerShow runs on every bind, while reportShow is limited to the first bind per slot
        // by the interstitial-shown flag.
        adapter.triggerShow();
        if (!AdCache.isInterstitialShown(adPosition)) {
            reportShow(adPosition);
            AdCache.setInterstitialShown(adPosition, true);
        }
    }
}
