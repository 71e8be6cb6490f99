package app.menu;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuAdScratchTest {

    static void menu(String key, String json) {
        StubServerApp.server().data.getAsJsonObject("menus").getAsJsonObject("menus").add(key, JsonParser.parseString(json));
    }

    static String item(long id, String title, String url, String tags) {
        return "{\"group_name\":\"g\",\"group_title\":\"t\",\"weight\":1,\"items\":[{\"primary\":{\"id\":" + id + ",\"title\":\"" + title + "\",\"icon\":\"\",\"goto_url\":\"" + url + "\",\"tags\":\"" + tags + "\"}}]}";
    }

    static MainActivity launch() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StubServerApp.server().data.getAsJsonObject("onlineParams").getAsJsonObject("parameters").addProperty("ReadUserAgreement", "off");
        AppDriver.grantPermissions();
        LogoActivity logo = AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        app.util2.Logger.debugEnabled = true;
        Intent svc;
        while ((svc = shadowOf(AppDriver.app()).getNextStartedService()) != null) {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(svc.getComponent().getClassName());
            Robolectric.buildService(c, svc).create().startCommand(0, 1);
        }
        AppDriver.waitUntil(() -> app.util3.AppDataCache.getInstance().getMenuItems("MINE_MENU") != null, 10);
        if (AppDriver.latestDialog() != null) AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        return AppDriver.runUntil(MainActivity.class, 10);
    }

    static void dump(android.view.View v, String ind) {
        String extra = "";
        if (v instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) v;
            extra = " items=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " lm=" + rv.getLayoutManager();
        }
        if (v instanceof android.widget.TextView) extra += " '" + ((android.widget.TextView) v).getText() + "'";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + extra);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void mineTab() throws Exception {
        MainActivity main = launch();
        System.out.println("MAIN " + main);
        AppDriver.idle(3);
        ViewGroup tabs = main.findViewById(R.id.tab_item_container);
        tabs.getChildAt(4).performClick();
        AppDriver.idle(5);
        System.out.println("MINE TEXT: " + AppDriver.text(main).replace('\n', '|'));
        dump(main.getWindow().getDecorView(), "");
    }
}
