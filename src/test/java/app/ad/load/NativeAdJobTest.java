package app.ad.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.quamenia.wifipartner.AppDriver;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.StubServerApp;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.base.AdProvider;
import app.ad.cache.AdCache;
import app.ads.nativeload.GdtNativeAdLoader;
import app.network2.PreferenceUtil;
import app.util3.AppDataCache;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import server.ApiStubServer;

/**
 * J59: the pages' native ad slots (BaseAdStrategy) load a GDT ad for the server's placement and
 * show it in the page; the Me page's "native" menu row is one of them (slot 6).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdJobTest {

    private MainActivity main;

    @Before
    public void newProcess() {
        // A new process: no page ad cached or loading.
        AdCache.sources.clear();
        AdCache.banner.clear();
        AdCache.feedAdv.clear();
        AdCache.reward.clear();
        StubServerApp.serverParam("ReadUserAgreement", "off");
        StubServerApp.serverMenu("SPLASH", null);
        StubServerApp.serverMenu("MINE_MENU", "[{\"group_name\":\"MINE_MENU\",\"group_title\":\"我的\",\"weight\":1,\"items\":[{\"primary\":"
                + "{\"id\":6003,\"title\":\"推荐\",\"icon\":\"\",\"goto_url\":\"quamenia://dl/native\",\"tags\":\"\"}}]}]");
        PreferenceUtil.getInstance(AppDriver.app()).putBoolean("is_show_agreement_dialog", false);
    }

    @After
    public void restoreServer() {
        StubServerApp.restoreServerData();
    }

    private void launchToHome() {
        AppDriver.grantPermissions();
        AppDriver.start(LogoActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.startServices();
        AppDriver.waitUntil(() -> AppDataCache.getInstance().getMenuData() != null, 10);
        AppDriver.latestDialog().findViewById(R.id.tv_agreement_confirm).performClick();
        main = AppDriver.runUntil(MainActivity.class, 10);
        while (AppDriver.nextStarted() != null) {
            // screens the home page opened on its own are not followed here
        }
    }

    private void openTheMePage() {
        ((ViewGroup) main.findViewById(R.id.tab_item_container)).getChildAt(4).performClick();
        AppDriver.idle(2);
    }

    @Test
    public void theMePageShowsANativeAdInItsMenu() {
        launchToHome();
        openTheMePage();
        assertNotNull(AdCache.getSource(6));
        assertTrue(AppDriver.text(main).contains("广告"));
        // The slot asks GDT for the placement the server configured for it.
        assertEquals("gdt-native-mine", new GdtNativeAdLoader(main, 6, null).getPlacementId());
    }

    @Test
    public void aShownAdIsReplacedWhenThePageShowsAgain() {
        launchToHome();
        openTheMePage();
        AdProvider first = AdCache.getSource(6);
        assertNotNull(first);
        // The user switches to another app and back: the page shows again.
        AppDriver.leaveApp(main);
        AppDriver.returnTo(main);
        assertTrue(AppDriver.waitUntil(() -> AdCache.getSource(6) != first, 5));
        assertTrue(AppDriver.text(main).contains("广告"));
    }

    private static AdProvider loadNow(final BaseAdStrategy slot) {
        final AdProvider[] loaded = new AdProvider[1];
        Observable.create(new ObservableOnSubscribe<AdProvider>() {
            @Override
            public void subscribe(ObservableEmitter<AdProvider> emitter) {
                slot.load(emitter);
            }
        }).subscribe(provider -> loaded[0] = provider, error -> { });
        AppDriver.waitUntil(() -> loaded[0] != null, 3);
        return loaded[0];
    }

    @Test
    public void offWifiTheConnectedPageAdIsCachedUnderItsOwnSlot() {
        launchToHome();
        AppDriver.useMobileData();
        WifiConnectStrategy slot = new WifiConnectStrategy();
        assertNotNull(loadNow(slot));
        assertTrue(slot.hasCachedAd());
        assertNotNull(AdCache.getSource(101));
    }
}
