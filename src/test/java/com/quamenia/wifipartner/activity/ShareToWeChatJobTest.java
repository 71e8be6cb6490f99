package com.quamenia.wifipartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.connection.activity.CheckSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J19: the browser's share sheet hands the page to WeChat or QQ. */
@RunWith(RobolectricTestRunner.class)
public class ShareToWeChatJobTest {

    private static final String PAGE = "https://pages.example/help.html";

    private WebViewActivity browser;

    @Before
    public void openAPage() {
        CheckSteps.newProcess();
        CheckSteps.startApp();
        browser = (WebViewActivity) CheckSteps.openLink(PAGE);
        AppDriver.idle(1);
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(AppDriver.app().getPackageManager()).installPackage(weChat);
    }

    /** The user taps the toolbar's share button; the share sheet that pops up. */
    private PopupWindow shareSheet() {
        browser.toolbar.shareView.performClick();
        PopupWindow sheet = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void theShareSheetSendsThePageToWeChat() {
        installWeChat();
        PopupWindow sheet = shareSheet();
        // The page came from the stand-in server (server-IP override), so that is its host.
        assertTrue(AppDriver.text(sheet.getContentView()).contains("此网页由 " + StubServerApp.server().getAddress()));
        sheet.getContentView().findViewById(R.id.tv_share_wx_faoyou).performClick();
        AppDriver.idle(1);
        Intent send = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(browser.webView.getUrl()));
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void withoutQqTheUserIsToldSo() {
        shareSheet().getContentView().findViewById(R.id.tv_share_qq_faoyou).performClick();
        AppDriver.idle(1);
        assertNull(AppDriver.nextStarted());
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
