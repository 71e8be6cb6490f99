/*
 * Prompt dialog that asks the user to make this app the default handler for the system Wi-Fi
 * settings action. shouldShow combines three DefaultSettingHelper checks to decide whether the
 * prompt is wanted. onCreate inflates the layout and routes both buttons to onClick. Cancel logs
 * an analytics event and dismisses. Confirm logs one, briefly enables a component of this app,
 * fires the Wi-Fi settings intent, restores the component and then dismisses.
 */
package app.login2;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import app.umeng.UmengHelper;

public class DefaultGuideDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView enableView, cancelView;

    public DefaultGuideDialog(Context context) {
        super(context, R.style.HintDialog);
        this.context = context;
    }

    /**
     * Must run after setContentView, as onCreate does, so that both ids resolve to views before
     * listeners are attached.
     */
    public final void bindViews() {
        cancelView = findViewById(R.id.cancel_tv);
        enableView = findViewById(R.id.enable_confirm_tv);
        cancelView.setOnClickListener(this);
        enableView.setOnClickListener(this);
    }

    /**
     * True only when the three-day interval has passed, this app is not already the resolved Wi-Fi
     * settings handler, and isSupported agrees. The preference check runs first, and && skips the
     * package lookups when it fails.
     */
    public boolean shouldShow() {
        return DefaultSettingHelper.isPromptDue() && !DefaultSettingHelper.isWifiSettingsDefault(context) && DefaultSettingHelper.isSupported(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                UmengHelper.sendEventUsingAppContext("DefaultGuidePopClick510", "取消");
                dismiss();
                break;
            case R.id.enable_confirm_tv:
                UmengHelper.sendEventUsingAppContext("DefaultGuidePopClick510", "立即开启");
                try {
                    PackageManager pm = context.getPackageManager();

                    ComponentName dStubComp = new ComponentName(App.getInstance().getPackageName(),
                            "com.quamenia.wifipartner.usu.activity.DefaultSetting");
                    // The component is enabled only around startActivity and is put back to its
                    // manifest-declared state right after. DONT_KILL_APP keeps this process alive
                    // through both state changes.
                    pm.setComponentEnabledSetting(dStubComp, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                    Intent wifiIntent = new Intent();
                    wifiIntent.setAction(Settings.ACTION_WIFI_SETTINGS);
                    wifiIntent.addCategory(Intent.CATEGORY_DEFAULT);

                    context.startActivity(wifiIntent);

                    pm.setComponentEnabledSetting(dStubComp, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);

                } catch (Exception e) {
                    // A failure here, such as no activity for the intent, is only printed, and the
                    // dialog is still dismissed below.
                    e.printStackTrace();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_default_guide);
        bindViews();
    }
}
