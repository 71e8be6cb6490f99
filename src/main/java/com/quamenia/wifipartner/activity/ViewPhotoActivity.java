/*
 * Shows a swipeable full-screen gallery of the image Uris passed in EXTRA_IMGS, opening at
 * EXTRA_CURRENT. initPager reads the extras, installs a PagerAdapter that inflates one page per
 * Uri, and adds a page listener that keeps the delegate's page counter and currentPosition in
 * step. Each page loads the same Uri twice: once into a small view cropped to a 150 dp square, and
 * once into a zoomable PhotoView whose progress bar hides when the image arrives. Tapping the
 * image closes the activity.
 */
package com.quamenia.wifipartner.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;

import ui.activity.BaseDelegateActivity;
import app.profile.PhotoGalleryFragment;
import app.util3.AppUtil;
import app.image.load.ImageCallback;
import app.image.load.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

import uk.co.senab.photoview.PhotoView;

public class ViewPhotoActivity extends BaseDelegateActivity<PhotoGalleryFragment> {
    /**
     * Filled from EXTRA_IMGS; the adapter count and the counter both use its size, so it must be
     * non-null once initPager runs.
     */
    public ArrayList<Uri> imageUris;
    /**
     * Zero-based index of the page on screen; starts from EXTRA_CURRENT (default 0) and follows
     * swipes.
     */
    public int currentPosition;

    public final void loadArguments() {
        imageUris = getIntent().getParcelableArrayListExtra("EXTRA_IMGS");
        currentPosition = getIntent().getIntExtra("EXTRA_CURRENT", 0);

    }

    /**
     * Extras are read before the adapter is set, and the adapter is set before setCurrentItem so
     * the jump has pages to land on. The counter is one-based: index 2 of 5 images shows 3 of 5.
     */
    public final void initPager() {
        loadArguments();
        this.setupAdapter();
        this.setupListeners();
        // Keeps one neighbouring page on each side loaded alongside the visible one.
        this.delegate.pager.setOffscreenPageLimit(1);
        this.delegate.pager.setCurrentItem(currentPosition, false);
        this.delegate.setPageText(currentPosition + 1, imageUris.size());
    }

    public final void setupAdapter() {
        this.delegate.pager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Each page object is its own root view, so removing it from the container is the
                // only cleanup.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return ViewPhotoActivity.this.imageUris.size();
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


                // The thumbnail reacts only to a bitmap result; extractThumbnail scales and
                // center-crops it to a 150 dp square in pixels, e.g. 450 px at density 3. Drawable
                // results and failures leave the thumbnail empty.
                ImageLoader.loadImageWithCallback(imageUris.get(position), thumbView, new ImageCallback() {
                    @Override
                    public void onDrawable(Drawable drawable) {

                    }

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        if (bitmap != null) {
                            Bitmap b = ThumbnailUtils.extractThumbnail(bitmap, AppUtil.dpToPx(App.appContext, 150.0F), AppUtil.dpToPx(App.appContext, 150.0F));
                            thumbView.setImageBitmap(b);
                        }
                    }

                    @Override
                    public void onException(Exception e) {

                    }
                });
                container.addView(view);
                // A tap on the zoomable image closes the whole gallery, not just the page.
                largeImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        ViewPhotoActivity.this.finish();

                    }
                });
                // The progress bar is hidden only when a non-null drawable or bitmap arrives; a
                // null result or an exception leaves it visible.
                ImageLoader.loadImageWithCallback(imageUris.get(position), largeImageView, new ImageCallback() {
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
        this.delegate.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the counter one-based and records the new index in currentPosition.
            @Override
            public void onPageSelected(int position) {
                delegate.setPageText(position + 1, imageUris.size());
                currentPosition = position;
            }
        });
    }


    @Override
    public Class<PhotoGalleryFragment> getDelegateClass() {
        return PhotoGalleryFragment.class;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // initPager dereferences delegate.pager, so it runs only after the base class onCreate has
        // completed.
        super.onCreate(savedInstanceState);
        initPager();

    }
}
