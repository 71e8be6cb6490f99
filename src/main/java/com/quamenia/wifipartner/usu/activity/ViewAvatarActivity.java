/*
 * Shows a list of image URLs in a full-screen pager, starting at a given page. newIntent packs the
 * URL list and start index. onCreate reads them back, installs an adapter that builds one page per
 * URL, and keeps a "current / total" label in step with swipes. Each page shows a small thumbnail
 * first and replaces it with the full bitmap once loaded. Tapping a photo closes the activity.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quamenia.wifipartner.R;

import app.base.BaseActivity;
import app.net.api2.UserApi;
import app.image.load.ImageCallback;
import app.image.load.ImageLoader;
import app.profile.PhotoGalleryFragment;
import app.util3.LoginHelper;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewAvatarActivity extends BaseActivity<PhotoGalleryFragment> {

    /**
     * Filled from the intent; both the adapter count and the label's total read its size.
     */
    public ArrayList<String> imageUrls;
    /**
     * Zero-based; the label shows it plus one, so index 2 of 5 images reads 3 and 5.
     */
    public int currentIndex;

    public static Intent newIntent(Context context, ArrayList<String> imgs, int currentIndex) {
        Intent intent = new Intent(context, ViewAvatarActivity.class);
        intent.putStringArrayListExtra("EXTRA_IMGS", imgs);
        intent.putExtra("EXTRA_CURRENT", currentIndex);
        return intent;
    }

    public final void readIntentExtras() {
        imageUrls = getIntent().getStringArrayListExtra("EXTRA_IMGS");
        // Defaults to the first page when no index was passed.
        currentIndex = getIntent().getIntExtra("EXTRA_CURRENT", 0);
    }

    public final void initView() {
        readIntentExtras();
        setupAdapter();
        setupPageListeners();
        // One page on each side of the current one is kept; farther pages are removed through
        // destroyItem.
        delegate.pager.setOffscreenPageLimit(1);
        // Jumps to the start page without a scroll animation.
        delegate.pager.setCurrentItem(currentIndex, false);
        delegate.setPageText(currentIndex + 1, imageUrls.size());
    }

    public final void setupAdapter() {
        delegate.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page's own view is its key object, which is why instantiateItem returns the
                // view and destroyItem removes it directly.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without a parent and added to the container by hand below.
                final View itemView = getLayoutInflater().inflate(R.layout.item_photo_page, null);
                final PhotoView photoView = itemView.findViewById(R.id.photo_view);
                final ImageView emoteView = itemView.findViewById(R.id.iv_photo_thumb);

                final RelativeLayout progressBar = itemView.findViewById(R.id.rl_photo_progress);
                // Shows a thumbnail from a suffixed form of the URL while the full image loads.
                ImageLoader.loadImage(imageUrls.get(position) + "!userface150", emoteView);
                container.addView(itemView);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        ViewAvatarActivity.this.finish();
                    }
                });

                // Only an exact match with the signed-in user's avatar URL at size 200 goes
                // through preloadAvatar; every other URL uses preloadImage, with an identical
                // callback.
                if (imageUrls.get(position).equals(UserApi.getAvatarUrl(LoginHelper.getUid(), 200))) {
                    ImageLoader.preloadAvatar(imageUrls.get(position), new ImageCallback() {
                        @Override
                        public void onBitmap(Bitmap bmp) {
                            // A null bitmap leaves the progress bar showing; the drawable and
                            // exception callbacks do nothing, so a failed load keeps the spinner
                            // visible.
                            if (bmp != null) {
                                itemView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                photoView.setImageBitmap(bmp);
                            }
                        }

                        @Override
                        public void onDrawable(Drawable drawable) {

                        }

                        @Override
                        public void onException(Exception e) {

                        }
                    });
                } else {
                    ImageLoader.preloadImage(imageUrls.get(position), new ImageCallback() {
                        @Override
                        public void onBitmap(Bitmap bmp) {
                            if (bmp != null) {
                                itemView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                photoView.setImageBitmap(bmp);
                            }
                        }

                        @Override
                        public void onDrawable(Drawable drawable) {

                        }

                        @Override
                        public void onException(Exception e) {

                        }
                    });
                }

                return itemView;
            }
        });
    }

    public final void setupPageListeners() {
        registerPageListener();
    }

    public final void registerPageListener() {
        this.delegate.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label and currentIndex in step with the page the user swiped to.
                delegate.setPageText(position + 1, imageUrls.size());
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public Class<PhotoGalleryFragment> getDelegateClass() {
        return PhotoGalleryFragment.class;
    }

}
