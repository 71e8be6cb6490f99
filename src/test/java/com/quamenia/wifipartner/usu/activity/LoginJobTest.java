package com.quamenia.wifipartner.usu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util3.LoginHelper;

/** J41: login by an SMS code from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void smsCodeFromTheServerLogsIn() {
        AppDriver.grantPermissions();
        Intent intent = LoginHelper.getLoginIntent(AppDriver.app());
        MobileMsgLoginActivity login = (MobileMsgLoginActivity) AppDriver.startFrom(intent);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        login.findViewById(R.id.btn_send_code).performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServerApp.server().lastSmsCode("13800138000") != null, 10));
        ((EditText) login.findViewById(R.id.et_register_sms)).setText(StubServerApp.server().lastSmsCode("13800138000"));
        login.findViewById(R.id.iv_agreement).performClick();
        login.findViewById(R.id.btn_register).performClick();
        assertTrue(AppDriver.waitUntil(() -> LoginHelper.isLoggedIn(), 10));
        AppDriver.waitUntil(login::isFinishing, 10);
        assertTrue(login.isFinishing());
        System.out.println("USER " + LoginHelper.getUserInfo().nickname + " " + LoginHelper.getUid());
    }
}
