/*
 * Displays a speed test: a dashboard dial, a speed value with its unit, a status line, and a
 * connected-device card backed by an AdProvider. initData binds all views and the card's click
 * handler, so it must run before any display method. Live readings go through showSpeedResult,
 * which updates the dial and a speed-level status, then schedules the dial's sweep back to zero.
 * showSpeedResultFinal sets the same dial and text with a final status and schedules no reset.
 * bindDevice stores the provider that the card's click handler later reads.
 */
package app.home.tabs;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.base.AdProvider;
import app.ad.manager.AdViewHelper;
import app.base3.BasePage;
import app.speed.SpeedManager;
import g.x.a.n0.inject.DelayedMessenger;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.views.CommonButton;
import com.quamenia.wifipartner.views.DashBoardView;

import java.text.DecimalFormat;

public class SpeedTestPage extends BasePage {
    public TextView speedText;
    public TextView statusText;
    public TextView unitText;
    public DashBoardView dashBoard;

    public ImageView signalIcon;
    public ImageView typeIcon;

    public ImageView deviceIcon;
    public TextView deviceNameText;


    /**
     * Read at click time by the card listener, so it stays null until bindDevice runs.
     */
    public AdProvider device;

    @Override
    public int getLayoutId() {
        return R.layout.page_speed_test_result;
    }

    // Cancels the pending timer and sweeps the dial back to zero after a short delay.
    public final void scheduleDashBoardReset() {
        DelayedMessenger.getInstance().cancelTimer();
        // new Handler() attaches to the calling thread's Looper, so this must be called on a
        // thread that has one, normally the main thread. The dial reset runs 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dashBoard.setArcState(0, true);
                dashBoard.invalidate();
            }
        }, 200);
    }

    public void resetSpeedTest() {
        dashBoard.reset();
        statusText.setText(R.string.status_speed_first);
        scheduleDashBoardReset();
    }

    public void stopSpeedTest() {
        statusText.setText(R.string.status_speed_stop);
        scheduleDashBoardReset();
    }

    public void showSpeedResultFinal(double value, String format, String unit) {
        // DecimalFormat("0") rounds half-even, so 12.5 gives 12 and 13.5 gives 14. A value outside
        // the int range makes parseInt throw.
        dashBoard.setSpeed(Integer.parseInt(new DecimalFormat("0").format(value)));
        speedText.setText(format);
        // The unit is shown with "/S" appended, so "MB" becomes "MB/S".
        unitText.setText(unit + "/S");
        statusText.setText(R.string.status_speed_final);
    }

    public void showSpeedResult(double value, String format, String unit) {
        dashBoard.setSpeed(Integer.parseInt(new DecimalFormat("0").format(value)));
        // The status text comes from SpeedManager's level for the unrounded value, not the rounded
        // dial value.
        statusText.setText(SpeedManager.getInstance().getSpeedLevel(value));
        speedText.setText(format);
        unitText.setText(unit + "/S");
        scheduleDashBoardReset();
    }

    public void showResultState() {
        findView(R.id.start_detect_wrap).setVisibility(View.GONE);
        findView(R.id.detect_result_wrap).setVisibility(View.VISIBLE);
    }

    public void setButtonText(int id) {
        CommonButton btn = findView(R.id.btn_speed_test);
        btn.setText(id);
    }

    @Override
    public void initData() {
        super.initData();
        dashBoard = findView(R.id.dashboard);
        statusText = findView(R.id.status);
        speedText = findView(R.id.speed);
        unitText = findView(R.id.speed_unit);

        // The four card views are looked up inside connected_device_card, so identically named ids
        // elsewhere in the page are not picked up.
        deviceNameText = findView(R.id.connected_device_card).findViewById(R.id.device_name);
        deviceIcon = (RoundedImageView) findView(R.id.connected_device_card).findViewById(R.id.icon);
        signalIcon = findView(R.id.connected_device_card).findViewById(R.id.signal_icon);
        typeIcon = findView(R.id.connected_device_card).findViewById(R.id.type_icon);

        findView(R.id.connected_device_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the device field as it is at click time. A click before bindDevice passes
                // null.
                AdViewHelper.getInstance().handleAdClickNoContext(device, v, 3);
            }
        });
    }

    public void bindDevice(AdProvider device, boolean isOnline) {
        this.device = device;
        signalIcon.setImageResource(R.drawable.wifi_single);
        AdViewHelper.getInstance().bindAd(device, findView(R.id.connected_device_card), deviceNameText, deviceIcon, signalIcon, 3);
        // Type 1 and type 2 each set their own icon. Any other type leaves whatever image typeIcon
        // already showed.
        if (1 == this.device.getType()) {
            typeIcon.setImageResource(R.mipmap.type_bd);
        } else if (2 == this.device.getType()) {
            typeIcon.setImageResource(R.mipmap.type_mi);
        }
    }

    public void showDeviceCard(int signalText) {
        // Only a value of 1 shows the card. Other values never hide a card that is already
        // visible.
        if (1 == signalText) {
            findView(R.id.connected_device_card).setVisibility(View.VISIBLE);
        }
    }

    public void setDashBoardSpeed(int value) {
        // Sets the arc without the flag used by the delayed reset, and invalidate forces an
        // immediate redraw.
        dashBoard.setArcState(value, false);
        dashBoard.invalidate();
    }
}
