/*
 * Settings page that highlights guide content for the device's brand. showBrandHighlight reads
 * Build.BRAND, makes one of three brand sections visible, and hands the lowercased brand to
 * applyBrandIcons. applyBrandIcons loads three guide images from AdImageUrls into that brand's
 * image views. Two brands get images; any other brand shows the third section with no images
 * loaded.
 */
package app.home.tabs;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;
import app.config3.AdImageUrls;
import app.util3.AppUtil;

public class BrandIconFragment extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brand_icon;
    }

    @Override
    public void initData() {
        super.initData();
        this.setToolbarTitle(getStringRes(R.string.title_setting));
    }

    public void showBrandHighlight() {
        String brand = Build.BRAND.toLowerCase();
        if (brand.equalsIgnoreCase("xiaomi")) {
            findView(R.id.xiaomi).setVisibility(View.VISIBLE);
        } else if (brand.equalsIgnoreCase("meizu")) {
            findView(R.id.meizu).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.oppo).setVisibility(View.VISIBLE);
        }
        applyBrandIcons(brand);
    }

    /**
     * Each matched brand fills its own three image views, so a brand matching neither check leaves
     * every image view untouched.
     */
    public final void applyBrandIcons(String brand) {
        if (brand.equalsIgnoreCase("xiaomi")) {
            AppUtil.loadImage(AdImageUrls.getInstance().getXiaomiGuide01Url(), (ImageView) findView(R.id.iv_shoudong_icon01));
            AppUtil.loadImage(AdImageUrls.getInstance().getXiaomiGuide02Url(), (ImageView) findView(R.id.iv_shoudong_icon02));
            AppUtil.loadImage(AdImageUrls.getInstance().getXiaomiGuide03Url(), (ImageView) findView(R.id.iv_shoudong_icon03));
        } else if (brand.equalsIgnoreCase("meizu")) {
            AppUtil.loadImage(AdImageUrls.getInstance().getMeizuGuide01Url(), (ImageView) findView(R.id.iv_shoudong_icon04));
            AppUtil.loadImage(AdImageUrls.getInstance().getMeizuGuide02Url(), (ImageView) findView(R.id.iv_shoudong_icon05));
            AppUtil.loadImage(AdImageUrls.getInstance().getMeizuGuide03Url(), (ImageView) findView(R.id.iv_shoudong_icon06));
        }
    }

}
