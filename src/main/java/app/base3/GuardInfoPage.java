/*
 * Shows the guard screen: days since the guard was created, the guarded SSID, an expiry date seven
 * days from today, and a loading animation over four wifi items. initData binds every view, so it
 * must run before showGuardInfo, startLoading or stopLoading. Showing an access point also
 * schedules and resumes guard pushes through GuardPushManager for that SSID.
 */
package app.base3;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.push2.GuardPushManager;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.bean.MyGuardApBean;
import com.quamenia.wifipartner.bean.MyGuardInfoBean;
import com.quamenia.wifipartner.connection.views.WifiManageItemView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GuardInfoPage extends BasePage {

    public TextView daysText;
    public TextView ssidText;
    public TextView expireText;

    public WifiManageItemView wifiItemOne;
    public WifiManageItemView wifiItemTwo;
    public WifiManageItemView wifiItemThree;
    public WifiManageItemView wifiItemFour;

    public ImageView loadingImage;

    @Override
    public int getLayoutId() {
        return R.layout.page_guard_info;
    }

    /**
     * Counts whole elapsed days since created_at, rounded down, plus one, so the creation day
     * itself counts as day 1. Example: created 36 hours ago gives 1 + 1 = 2. An unparsable date
     * leaves day at 0, so the result is 1.
     */
    public final int getDaysSince(MyGuardInfoBean guardInfo) {
        Date now = new Date();
        Date date = null;
        long day = 0;
        try {
            // The pattern uses the device's default locale and time zone, both for parsing and for
            // the "now" it is compared with.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(guardInfo.created_at);
            day = (now.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (int) (1 + day);
    }

    /**
     * Calendar.add rolls over month and year ends, so the result is always seven calendar days
     * after today, formatted as month and day only.
     */
    public final String getExpireDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        String expireDate = sdf.format(calendar.getTime());
        return expireDate;
    }

    public void showGuardInfo(MyGuardApBean be, MyGuardInfoBean info) {
        if (be != null) {
            // An SSID ending in "<unknown ssid>" shows a fixed fallback label. The push is still
            // scheduled with the raw SSID.
            if (be.ssid.endsWith("<unknown ssid>")) {
                ssidText.setText("WiFi名获取失败");
            } else {
                ssidText.setText(be.ssid);
            }
            GuardPushManager.getInstance().scheduleGuardPush(be.ssid);
            GuardPushManager.getInstance().resumeGuardPush();
        }

        // A null info leaves the days text untouched, but the expiry line below is set in every
        // case.
        if (info != null) {
            daysText.setText(String.format(getStringRes(R.string.guard_days), getDaysSince(info)));
        }
        expireText.setText(String.format(getStringRes(R.string.guard_expire_date), getExpireDate()));
    }

    public AnimationDrawable loadingAnimation;

    public void startLoading() {
        // The drawable is cached on first use, so loadingImage must hold an AnimationDrawable or
        // the cast fails.
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        }
        loadingAnimation.start();
        wifiItemOne.showLoading();
        wifiItemTwo.showLoading();
        wifiItemThree.showLoading();
        wifiItemFour.showLoading();
    }

    public void stopLoading() {
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        }
        // Stops only the image animation. The four items stay in whatever state showLoading left
        // them.
        loadingAnimation.stop();
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle(getStringRes(R.string.title_guard));
        daysText = findView(R.id.guard_days);
        ssidText = findView(R.id.guard_ssid);
        expireText = findView(R.id.guard_expire_date);

        loadingImage = findView(R.id.loading_image);
        wifiItemOne = findView(R.id.wifi_one);
        wifiItemTwo = findView(R.id.wifi_two);
        wifiItemThree = findView(R.id.wifi_three);
        wifiItemFour = findView(R.id.wifi_four);
    }


}
