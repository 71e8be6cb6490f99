/*
 * Shows a swipeable full-screen gallery of the image URLs passed in EXTRA_IMGS, opening at
 * EXTRA_CURRENT. Before the pager is built, buildThumbUrls derives a parallel list of thumbnail
 * URLs. Each file name becomes an ID for the image API's "thumb150" variant, and the original URL
 * is kept when that fails. Each page loads its thumbnail URL directly and the full image into a
 * zoomable PhotoView, hiding the progress bar on success. A tap closes the activity, and a page
 * listener keeps the delegate's indicator and currentPosition in step.
 */
package com.quamenia.wifipartner.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quamenia.wifipartner.R;

import ui.activity.BaseDelegateActivity;
import app.util3.AppUtil;
import app.util3.LogUtil;
import app.image.load.ImageCallback;
import app.image.load.ImageLoader;
import app.base3.ImagePreviewPage;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import uk.co.senab.photoview.PhotoView;

public class ViewPictureActivity extends BaseDelegateActivity<ImagePreviewPage> {
    public ArrayList<String> imageUrls;
    /**
     * Parallel to imageUrls: same order and, when imageUrls is non-empty, the same size, so one
     * position indexes both lists.
     */
    public ArrayList<String> thumbUrls;
    public int currentPosition;

    /**
     * Takes the text between the last "/" and the last "." as an ID, so "a/b/abc123.jpg" gives
     * "abc123". A URL with no dot after its last slash, such as "a/b", makes substring throw; that
     * and any API failure are caught, and the input URL is returned. Null or empty input comes
     * back as is.
     */
    public String toThumbUrl(String url) {

        if (TextUtils.isEmpty(url))
            return url;
        try {
            String guid = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
            return AppUtil.getDataManager().getImageApi().getImageUrl(guid, "thumb150");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public final void buildThumbUrls() {
        // Always a fresh non-null list, even with no images, so later code can rely on it
        // existing.
        thumbUrls = new ArrayList<>();
        if (imageUrls == null || imageUrls.isEmpty())
            return;
        for (String url : imageUrls) {
            thumbUrls.add(toThumbUrl(url));
        }

    }

    /**
     * Callers must supply EXTRA_IMGS, since initPager and the adapter call size() on the list; a
     * missing EXTRA_CURRENT opens the first image.
     */
    public final void loadArguments() {
        imageUrls = getIntent().getStringArrayListExtra("EXTRA_IMGS");
        currentPosition = getIntent().getIntExtra("EXTRA_CURRENT", 0);

    }

    /**
     * Thumbnail URLs are built after the extras are read and before the adapter is set, because
     * instantiateItem reads thumbUrls by position. The indicator is one-based: index 0 of 4 shows
     * 1 of 4.
     */
    public final void initPager() {
        loadArguments();
        buildThumbUrls();
        this.setupAdapter();
        this.setupListeners();
        // Keeps one neighbouring page on each side loaded alongside the visible one.
        this.delegate.imagePager.setOffscreenPageLimit(1);
        this.delegate.imagePager.setCurrentItem(currentPosition, false);
        this.delegate.setPageIndicator(currentPosition + 1, imageUrls.size());
    }

    public final void setupAdapter() {
        this.delegate.imagePager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Object instantiateItem(final ViewGroup container,
                                          final int position) {

                // Inflated without a parent and added to the container below, as a PagerAdapter
                // must do in instantiateItem.
                final View view = getLayoutInflater().inflate(
                        R.layout.item_photo_page, null);
                PhotoView largeImageView = (PhotoView) view
                        .findViewById(R.id.photo_view);
                final ImageView thumbView = (ImageView) view.findViewById(R.id.iv_photo_thumb);


                final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_photo_progress);


                // The thumbnail URL already points at the small variant, so it is loaded directly
                // with no cropping callback.
                ImageLoader.loadImage(thumbUrls.get(position), thumbView);
                container.addView(view);
                // A tap on the zoomable image closes the whole gallery.
                largeImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        ViewPictureActivity.this.finish();

                    }
                });
                // The progress bar is hidden only when a non-null drawable or bitmap arrives; a
                // null result or an exception leaves it visible.
                ImageLoader.loadImageWithCallback(imageUrls.get(position), largeImageView, new ImageCallback() {
                    @Override
                    public void onDrawable(Drawable drawable) {
                        if (drawable != null) {
                            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
                            largeImageView.setImageDrawable(drawable);
                        }
                    }

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        if (bitmap != null) {
                            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
                            largeImageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onException(Exception e) {

                    }
                });
                // Logging both URLs per page shows when toThumbUrl fell back, since the two values
                // are then equal.
                LogUtil.logDebug("thumb", thumbUrls.get(position));
                LogUtil.logDebug("large", imageUrls.get(position));

                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // check is enough.
                return view == object;
            }
        });
    }

    public final void setupListeners() {
        this.addPageChangeListener();
    }

    public final void addPageChangeListener() {
        this.delegate.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator one-based and records the new index in currentPosition.
                delegate.setPageIndicator(position + 1, imageUrls.size());
                currentPosition = position;
            }
        });
    }


    @Override
    public Class<ImagePreviewPage> getDelegateClass() {
        return ImagePreviewPage.class;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // initPager dereferences delegate.imagePager, so it runs only after the base class
        // onCreate has completed.
        super.onCreate(savedInstanceState);
        initPager();

    }
}
