/*
 * Shows a full-screen, non-cancelable dialog with a transparent window. From a second layout it
 * inflates a title, an icon, a close label, a button area and a bottom image into the container.
 * The constructor sets only the outer layout. The inner views are created in onCreate through
 * initViews. Until the dialog is first created, normally by show, the getters return null and
 * setTitleAndImage and showCloseButton fail on null fields. Callers fill the button area, content
 * and bottom image through the getters.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

import app.image.load.ImageLoader;
import app.image.load.ImageOptions;

public class TitledImageDialog extends Dialog {
    public Activity activity;
    public TextView titleView;
    public ImageView iconView;
    public TextView closeButton;
    public ViewGroup buttonArea;
    public ImageView bottomImage;
    public ViewGroup contentView;
    public ViewGroup container;

    public ViewGroup getButtonArea() {
        return buttonArea;
    }


    public ViewGroup getContentView() {
        return contentView;
    }


    public ImageView getBottomImage() {
        return bottomImage;
    }

    public TitledImageDialog(Activity context) {
        super(context, R.style.FullScreenDialogTheme);
        this.activity = context;
        setContentView(R.layout.dialog_titled_image);
        setCanceledOnTouchOutside(false);
        // A transparent window background lets only the inflated layout be drawn across the
        // full-screen window.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public final void initViews() {
        container = findViewById(R.id.layout_dialog_container);
        // The layout is inflated with attachToRoot false so that the container's layout params
        // apply. The view is added explicitly at the end of this method.
        contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_titled_image_content, container, false);
        titleView = contentView.findViewById(R.id.tv_title);
        iconView = contentView.findViewById(R.id.iv_dialog_icon);
        closeButton = contentView.findViewById(R.id.tv_close);
        buttonArea = contentView.findViewById(R.id.layout_dialog_buttons);
        bottomImage = contentView.findViewById(R.id.iv_dialog_bottom);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The container stays empty until this call, which runs after every field is assigned and
        // the close handler is set.
        container.addView(contentView);
    }

    /**
     * Must be called after onCreate. The image is loaded asynchronously into iconView with default
     * options.
     */
    public void setTitleAndImage(String title, String iconUrl) {
        titleView.setText(title);
        ImageLoader.display(iconUrl, iconView, new ImageOptions());
    }

    /**
     * The close label's initial visibility comes from the layout; this call only makes it visible.
     */
    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inner views exist only after this call, which is why view setup is not done in the
        // constructor.
        initViews();
    }
}
