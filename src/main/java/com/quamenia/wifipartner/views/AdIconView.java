/*
 * Inflates a layout into this RelativeLayout, finds an ad image and a round badge image in it, and
 * shows or hides the badge according to an integer type. The constructor calls init, which
 * inflates before bindViews, so the image fields are found only once the layout's ids are in the
 * tree. setADIcon simply forwards to setRoundIcon.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quamenia.wifipartner.R;

public class AdIconView extends RelativeLayout {
    public Context context;
    public ImageView adIconImage;
    public ImageView roundIconImage;

    public AdIconView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }
    public void setADIcon(int iconType){
        setRoundIcon(iconType);
    }

    /**
     * Types 1, 2 and 6 make the badge visible with one of two drawables, and 2 and 6 share the
     * same one; any other value, including 0 or a negative, hides it with GONE so it takes no
     * layout space.
     */
    private void setRoundIcon(int iconType) {
        switch (iconType) {
            case 1:
                roundIconImage.setVisibility(VISIBLE);
                roundIconImage.setImageResource(R.drawable.icon_ad_baidu_buoy_round);
                break;
            case 2:
            case 6:
                roundIconImage.setVisibility(VISIBLE);
                roundIconImage.setImageResource(R.drawable.icon_ad_gdt_buoy_round);
                break;

            default:
                roundIconImage.setVisibility(GONE);
                break;

        }
    }
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ad_icon, this);
        bindViews();
    }

    public final void bindViews() {
        adIconImage=findViewById(R.id.ad_icon_image);
        // Uses the image's own id as the tag key, so the tag is read back with
        // getTag(R.id.ad_icon_image) and the view's plain tag is left untouched.
        adIconImage.setTag(R.id.ad_icon_image,"AdIconView");
        roundIconImage = findViewById(R.id.icon_view);
    }
}
