package app.base2.device;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import app.base.widget.CommonViewHolder;

/**
 * Row holder of BaseDeviceAdapter: the cached view lookups of CommonViewHolder, plus the row's
 * ad flag and its full-span setting in a staggered grid.
 */
public class DeviceViewHolder extends CommonViewHolder {
    /**
     * Set while the row shows an ad; cleared on every bind.
     */
    public boolean adShown;

    public DeviceViewHolder(View itemView) {
        super(itemView);
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    /**
     * Only rows laid out by a StaggeredGridLayoutManager can span; elsewhere this does nothing.
     */
    public void setFullSpan(boolean fullSpan) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(fullSpan);
        }
    }
}
