package com.quamenia.wifipartner.usu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util3.LoginHelper;

/** J41: login by an SMS code from the stand-in server, by password, and the one-key fallback. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void loggedOut() {
        LoginHelper.logout();
        AppDriver.grantPermissions();
    }

    private static MobileMsgLoginActivity smsScreen(String mobile) {
        MobileMsgLoginActivity login = (MobileMsgLoginActivity) AppDriver.startFrom(LoginHelper.getLoginIntent(AppDriver.app()));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        login.findViewById(R.id.iv_agreement).performClick();
        return login;
    }

    @Test
    public void smsCodeFromTheServerLogsIn() {
        AccountSteps.logIn("13900000001");
        assertTrue(LoginHelper.isLoggedIn());
        assertEquals("13900000001", LoginHelper.getUserInfo().mobile);
        assertEquals(StubServerApp.server().store.byMobile("13900000001").uid, LoginHelper.getUid());
    }

    @Test
    public void oneKeyLoginFallsBackToTheSmsScreen() {
        ZlOneKeyLoginActivity oneKey = AppDriver.start(ZlOneKeyLoginActivity.class, new Intent());
        Intent next = AppDriver.nextStarted();
        assertEquals(MobileMsgLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(oneKey.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() {
        MobileMsgLoginActivity login = smsScreen("13900000002");
        login.findViewById(R.id.btn_send_code).performClick();
        assertTrue(AppDriver.waitUntil(() -> StubServerApp.server().lastSmsCode("13900000002") != null, 10));
        String wrong = StubServerApp.server().lastSmsCode("13900000002").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_register_sms)).setText(wrong);
        login.findViewById(R.id.btn_register).performClick();
        assertTrue(AppDriver.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(LoginHelper.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyCodeIsRefusedBeforeAnyRequest() {
        MobileMsgLoginActivity login = smsScreen("13900000003");
        int calls = StubServerApp.server().calls().size();
        login.findViewById(R.id.btn_register).performClick();
        assertEquals(login.getString(R.string.tip_msg_code_empty), ShadowToast.getTextOfLatestToast());
        AppDriver.idle(1);
        assertEquals(calls, StubServerApp.server().calls().size());
        assertFalse(LoginHelper.isLoggedIn());
    }

    @Test
    public void passwordScreenLogsInAndLeadsBackToSms() {
        MobileMsgLoginActivity sms = smsScreen("13800000000");
        sms.findViewById(R.id.txt_switch_phone_password).performClick();
        MobileLoginActivity password = (MobileLoginActivity) AppDriver.startFrom(AppDriver.nextStarted());
        password.findViewById(R.id.btn_smscode_login).performClick();
        assertEquals(MobileMsgLoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        sms.findViewById(R.id.txt_switch_phone_password).performClick();
        password = (MobileLoginActivity) AppDriver.startFrom(AppDriver.nextStarted());
        ((EditText) password.findViewById(R.id.et_login_phone)).setText("13800000000");
        ((EditText) password.findViewById(R.id.et_login_password)).setText("123456");
        password.findViewById(R.id.check_agreement).performClick();
        password.findViewById(R.id.btn_login).performClick();
        MobileLoginActivity screen = password;
        assertTrue(AppDriver.waitUntil(screen::isFinishing, 10));
        assertEquals("测试用户", LoginHelper.getUserInfo().nickname);
    }
}
