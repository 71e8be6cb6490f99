package app.ads.init;

import android.app.Application;

import app.ad.init.AdSdkInitializer;

public class AdInitializer extends AdSdkInitializer {

    @Override
    public void doInit(Application application) {
    }

    @Override
    public void doSdkReady() {
    }
}
