/*
 * Shows one permission-help dialog at a time from a lazily created shared instance, and lets the
 * user open a helper screen from it. show inflates the content, builds and shows the dialog, then
 * setupViews fills the texts and wires the close and action buttons. Both buttons dismiss through
 * the shared dialog field, and for type 2 they also send an analytics event.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.activity.LocationHelperActivity;
import com.quamenia.wifipartner.connection.activity.WiFiOpenHelperActivity;

import app.umeng.UmengHelper;

public class LocationPermissionHelper {

    public static LocationPermissionHelper instance;
    public MaterialDialog dialog;

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * check inside it stops two threads that both saw null from creating two helpers.
     */
    public static LocationPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (LocationPermissionHelper.class) {
                if (instance == null) {
                    instance = new LocationPermissionHelper();
                }
            }
        }
        return instance;
    }

    public void show(Context context, final int type) {
        // A call while the dialog is still showing is ignored, so the dialog field is not replaced
        // under the open dialog.
        if(dialog!=null && dialog.isShowing()){
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_location_permission_helper, null);
        // The false passed to customView leaves the content unwrapped by a scroll view; the dialog
        // is already on screen when setupViews fills it.
        dialog = new MaterialDialog.Builder(context).customView(contentView, false)
                        .autoDismiss(true)
                        .titleGravity(GravityEnum.START)
                        .contentGravity(GravityEnum.START).show();
        setupViews(context,contentView, type);
    }

    public final void setupViews(final Context context, View contentView,final int type) {
        // Every view is looked up in contentView, so it must be the same view that show placed in
        // the dialog.
        TextView titleTv = contentView.findViewById(R.id.permission_item_title_tv);
        final TextView itemTv = contentView.findViewById(R.id.permission_item_content_tv);
        ImageView iconIv = contentView.findViewById(R.id.permission_item_iv);
        ImageView closeIv = contentView.findViewById(R.id.dialog_close_iv);
        LinearLayout actionLl = contentView.findViewById(R.id.dialog_action_ll);

        // type 2: location permission
        if(type == 2){
            titleTv.setText(R.string.permission_item_title_location);
            itemTv.setText(R.string.permission_item_content_location);
            iconIv.setImageResource(R.drawable.ic_permission_location);
        }

        // The listeners read the dialog field when clicked, so they dismiss whichever dialog show
        // built last.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(type == 2){
                    UmengHelper.sendEventUsingAppContext("BL_Permission_Location_Click", "CloseDialog");
                }
            }
        });

        actionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is chosen by the text on display, not by type: text equal to the
                // location content string opens LocationHelperActivity, and any other text opens
                // WiFiOpenHelperActivity.
                if(itemTv.getText().toString().equals(context.getString(R.string.permission_item_content_location))){
                    context.startActivity(new Intent(context, LocationHelperActivity.class));
                }else {
                    context.startActivity(new Intent(context, WiFiOpenHelperActivity.class));
                }
                dialog.dismiss();
                if(type == 2){
                    UmengHelper.sendEventUsingAppContext("BL_Permission_Location_Click", "OpenPermission");
                }
            }
        });

    }
}
