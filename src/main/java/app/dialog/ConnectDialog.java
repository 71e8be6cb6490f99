package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.www.location.been.Location;
import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.model.BaiduLocationInfo;

import app.location.LocationController;

/**
 * Password dialog of the Wi-Fi tab: the user types the password of an access point, may agree to
 * share it once the connect works, and starts the connect. For a saved network (saved true) the
 * typed password replaces the saved one.
 */
public class ConnectDialog extends Dialog {

    /**
     * What the dialog reports. Only onConnect must be implemented.
     */
    public interface ConnectDialogListener {
        /**
         * @param password          the typed password
         * @param locationInfo      where the device is, when known
         * @param reportPassword    share the password after a successful connect
         * @param reportAccessPoint report the hotspot with it
         */
        void onConnect(ConnectDialog dialog, String password, BaiduLocationInfo locationInfo,
                       boolean reportPassword, boolean reportAccessPoint);

        default void onCancel() {
        }

        default void onClose() {
        }

        default void onHelpClick() {
        }

        default void onProtocolClick() {
        }
    }

    public final AccessPoint accessPoint;
    public final boolean saved;
    public ConnectDialogListener listener;
    public EditText passwordInput;
    public CheckBox shareCheck;

    public ConnectDialog(Activity activity, AccessPoint accessPoint, boolean saved) {
        super(activity);
        this.accessPoint = accessPoint;
        this.saved = saved;
        setContentView(buildContent(activity));
        setCanceledOnTouchOutside(false);
    }

    public void setListener(ConnectDialogListener listener) {
        this.listener = listener;
    }

    private View buildContent(Activity activity) {
        int pad = dp(activity, 20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(activity);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setText(accessPoint == null ? "" : accessPoint.getSSID());
        root.addView(title);

        passwordInput = new EditText(activity);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint(saved ? "输入新密码" : "输入密码");
        root.addView(passwordInput);

        final CheckBox showCheck = new CheckBox(activity);
        showCheck.setText("显示密码");
        showCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int variation = showCheck.isChecked() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_TEXT_VARIATION_PASSWORD;
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | variation);
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });
        root.addView(showCheck);

        shareCheck = new CheckBox(activity);
        shareCheck.setText("连接成功后分享密码");
        shareCheck.setChecked(true);
        root.addView(shareCheck);

        LinearLayout links = new LinearLayout(activity);
        links.setOrientation(LinearLayout.HORIZONTAL);
        TextView protocol = link(activity, "分享协议");
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProtocolClick();
                }
            }
        });
        links.addView(protocol);
        TextView help = link(activity, "常用密码");
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHelpClick();
                }
            }
        });
        links.addView(help);
        root.addView(links);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        buttons.addView(cancel);
        Button connect = new Button(activity);
        connect.setText("连接");
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String password = passwordInput.getText().toString();
                    listener.onConnect(ConnectDialog.this, password, currentLocation(), shareCheck.isChecked(),
                            shareCheck.isChecked() && !TextUtils.isEmpty(password));
                }
            }
        });
        buttons.addView(connect);
        root.addView(buttons);
        return root;
    }

    /**
     * Where the device is (LocationController's last fix), or null before the first fix.
     */
    private static BaiduLocationInfo currentLocation() {
        Location fix = LocationController.getInstance().getLocation();
        if (fix == null || fix.lat == null || fix.lng == null) {
            return null;
        }
        BaiduLocationInfo info = new BaiduLocationInfo();
        info.result = new BaiduLocationInfo.Result();
        info.result.location = new BaiduLocationInfo.Location();
        info.result.location.lat = Double.parseDouble(fix.lat);
        info.result.location.lng = Double.parseDouble(fix.lng);
        info.result.formatted_address = fix.address;
        return info;
    }

    private static TextView link(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.rgb(0x1e, 0x88, 0xe5));
        int pad = dp(activity, 8);
        view.setPadding(0, pad, pad * 2, pad);
        return view;
    }

    private static int dp(Activity activity, int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (listener != null) {
            listener.onClose();
        }
    }
}
