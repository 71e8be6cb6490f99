package com.quamenia.wifipartner.usu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.usu.model.UserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login2.LoginCache;
import app.util2.JsonUtil;
import app.util3.LoginHelper;

/** J42: the user edits the nickname on the profile page and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    private static UserDetailActivity openProfile(MainActivity main) {
        AccountSteps.openMeTab(main).scrollToPosition(0);
        AppDriver.idle(1);
        main.findViewById(R.id.thumb_image).performClick();
        UserDetailActivity detail = (UserDetailActivity) AppDriver.startFrom(AppDriver.nextStarted());
        assertTrue(AppDriver.waitUntil(() -> detail.profile != null, 10));
        return detail;
    }

    private static EditTextActivity editNickname(UserDetailActivity detail) {
        detail.findViewById(R.id.profileNicknameLayout).performClick();
        return (EditTextActivity) AppDriver.startFrom(AppDriver.nextStarted());
    }

    /** The user taps Save on the page's toolbar. */
    private static void save(EditTextActivity edit) {
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.mSave, 0);
    }

    @Test
    public void editedNicknameIsSavedOnTheServer() {
        MainActivity main = AccountSteps.startApp();
        AccountSteps.logIn("13900000201");
        UserDetailActivity detail = openProfile(main);
        assertNotNull(AccountSteps.find(detail.getWindow().getDecorView(), "用户0201"));

        EditTextActivity edit = editNickname(detail);
        ((EditText) edit.findViewById(R.id.et_details)).setText("小明");
        save(edit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(detail).receiveResult(new Intent(detail, EditTextActivity.class), Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        assertTrue(AppDriver.waitUntil(() -> "小明".equals(StubServerApp.server().store.byMobile("13900000201").nickname), 10));
        assertTrue(AppDriver.waitUntil(() -> "小明".equals(LoginHelper.getUserInfo().nickname), 10));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        assertNotNull(AccountSteps.find(list, "小明"));
    }

    @Test
    public void unchangedOrEmptyNicknameIsRefused() {
        MainActivity main = AccountSteps.startApp();
        AccountSteps.logIn("13900000202");
        EditTextActivity edit = editNickname(openProfile(main));

        save(edit);
        assertEquals(edit.getString(R.string.nickname_not_change), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_details)).setText("");
        save(edit);
        assertEquals(edit.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /** After a nickname edit the saved account record (used by account switching) holds the new name. */
    @Test
    public void editedNicknameReachesTheSavedAccountRecord() {
        MainActivity main = AccountSteps.startApp();
        AccountSteps.logIn("13900000203");
        UserDetailActivity detail = openProfile(main);

        EditTextActivity edit = editNickname(detail);
        ((EditText) edit.findViewById(R.id.et_details)).setText("小红");
        save(edit);
        shadowOf(detail).receiveResult(new Intent(detail, EditTextActivity.class), Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        assertTrue(AppDriver.waitUntil(() -> "小红".equals(LoginHelper.getUserInfo().nickname), 10));
        String cached = JsonUtil.getInstance().toJson(LoginCache.getLastLoginCacheMap().get("CACHE_USERINFO"));
        assertEquals("小红", JsonUtil.getInstance().fromJson(cached, UserInfoModel.class).nickname);
    }
}
