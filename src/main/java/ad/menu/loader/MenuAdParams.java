/*
 * Carries the settings for one ad fetch tied to a menu wrap. The nested Builder takes the wrap and
 * context up front, collects the optional fields, and copies them all into a new instance in
 * build. Fields the builder cannot set keep their defaults: index stays 1 and state stays null.
 */
package ad.menu.loader;

import android.content.Context;

import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuWrap;

import app.ad.core.params.AdFetchParams;
import app.menu.legacy.LegacyMenuMarker;

/**
 * 广告拉取参数
 */
public class MenuAdParams {

    /**
     * The Builder has no setter for index, so built params always report 1.
     */
    private int index = 1;

    private Context context;

    /**
     * False unless the builder's setEnabled(true) was called.
     */
    private boolean enabled;

    private LegacyMenuMarker state;

    private AdFetchParams loadOptions;

    private MenuWrap menuWrap;

    private ZlAdSize adSize;

    public Context getContext() {
        return context;
    }

    public int getIndex() {
        return index;
    }

    public AdFetchParams getLoadOptions() {
        return loadOptions;
    }

    public MenuWrap getMenuWrap() {
        return menuWrap;
    }

    public ZlAdSize getAdSize() {
        return adSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        private int index = 1;
        private Context context;
        private AdFetchParams loadOptions;
        private boolean enabled;
        private LegacyMenuMarker state;
        private MenuWrap menuWrap;
        private ZlAdSize adSize;

        /**
         * The menu wrap and context are the only values taken here. If their setters are skipped,
         * loadOptions and adSize stay null and enabled stays false.
         */
        public Builder(MenuWrap menuWrap, Context context) {
            this.menuWrap = menuWrap;
            this.context = context;
        }

        /**
         * Each call creates a fresh instance from the builder's current values, so the same
         * builder can produce several params.
         */
        public MenuAdParams build() {
            MenuAdParams params = new MenuAdParams();
            params.menuWrap = menuWrap;
            params.context = context;
            params.loadOptions = loadOptions;
            params.adSize = adSize;
            params.index = index;
            params.enabled = enabled;
            params.state = state;
            return params;
        }

        public Builder setLoadOptions(AdFetchParams loadOptions) {
            this.loadOptions = loadOptions;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setAdSize(ZlAdSize adSize) {
            this.adSize = adSize;
            return this;
        }
    }
}
