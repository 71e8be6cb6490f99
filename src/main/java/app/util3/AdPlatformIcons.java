package app.util3;

import android.view.View;
import android.widget.ImageView;

import com.dradera.basead.AdPlatform;
import com.dradera.menuwrap.bean.MenuWrap;
import com.quamenia.wifipartner.R;

import ad.base.entity.AdView;
import ad.menu.loader.AdManager;

/**
 * The ad-platform logo (Baidu, GDT, CSJ) shown on a menu ad.
 */
public final class AdPlatformIcons {

    private AdPlatformIcons() {
    }

    /**
     * Shows the logo of the platform whose ad fills the menu; hides the view when there is none.
     */
    public static void setPlatformIcon(ImageView logoView, MenuWrap wrap) {
        if (logoView == null) {
            return;
        }
        AdView ad = wrap == null ? null : AdManager.getInstance().getAdView(wrap);
        int icon = 0;
        if (ad != null) {
            String platform = ad.getPlatform();
            if (AdPlatform.baidu.name().equals(platform)) {
                icon = R.drawable.ad_baidu;
            } else if (AdPlatform.gdt.name().equals(platform)) {
                icon = R.drawable.ad_gdt;
            } else if (AdPlatform.csj.name().equals(platform)) {
                icon = R.drawable.ad_csj;
            }
        }
        if (icon == 0) {
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setImageResource(icon);
            logoView.setVisibility(View.VISIBLE);
        }
    }
}
