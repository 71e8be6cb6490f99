package app.ads.init;

import android.app.Application;

import com.dradera.basead.AdPlatform;
import com.dradera.zlbaidu.BaiduAdManager;
import com.dradera.zlcsjm.CsjmAdManager;
import com.dradera.zlkjad.KaijiaAdManager;
import com.dradera.zlks.KuaiShouAdManager;

import app.ad.core.AdLoader;
import app.ad.init.AdSdkInitializer;

/**
 * The app's ad SDK setup: registers one adapter per platform with AdLoader (they are inited
 * later, once the user agreed, by app.ad.AdInitializer).
 */
public class AdInitializer extends AdSdkInitializer {

    @Override
    public void onAppCreate() {
        AdLoader.register(AdPlatform.baidu, new BaiduAdManager());
        AdLoader.register(AdPlatform.csjm, new CsjmAdManager());
        AdLoader.register(AdPlatform.kaijia, new KaijiaAdManager());
        AdLoader.register(AdPlatform.kuaishou, new KuaiShouAdManager());
    }

    @Override
    public void doInit(Application application) {
    }

    @Override
    public void doSdkReady() {
    }
}
