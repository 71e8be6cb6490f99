package ad.core.bind;

import android.view.View;

/**
 * Tells an ad which of the app's views show it and which one takes clicks.
 */
public class AdViewBinder {

    private View clickContainer;

    private AdViewIds viewIds;

    public AdViewBinder setClickContainer(View clickContainer) {
        this.clickContainer = clickContainer;
        return this;
    }

    public View getClickContainer() {
        return clickContainer;
    }

    public AdViewBinder setViewIds(AdViewIds viewIds) {
        this.viewIds = viewIds;
        return this;
    }

    public AdViewIds getViewIds() {
        return viewIds;
    }
}
