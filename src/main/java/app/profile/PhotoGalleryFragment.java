/*
 * Full-screen photo gallery page: once the base class has inflated the layout, it looks up the
 * pager and the page index label and hides the toolbar.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.views.HackyViewPager;

import app.base3.BasePage;

public class PhotoGalleryFragment extends BasePage {
    public HackyViewPager pager;
    public TextView pageIndexText;

    /**
     * Writes the index as current/sum, e.g. setPageText(2, 5) shows "2/5"; no range check is made.
     */
    public void setPageText(int current, int sum) {
        pageIndexText.setText(current + "/" + sum);
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_photo_gallery;
    }

    @Override public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        pager = (HackyViewPager) findView(R.id.huge_image_viewpager);
        pageIndexText = (TextView) findView(R.id.photo_page_index);
        hideToolbar();
    }
}
