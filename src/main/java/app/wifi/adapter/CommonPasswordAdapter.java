/*
 * Binds a list of popular passwords. Each row shows a rank label of TOP plus its index, the
 * password, and a divider between rows; items of type 0 are left unbound.
 */
package app.wifi.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.model.CommonPasswordModel;
import com.quamenia.wifipartner.views.CommonInfoItemView;

import app.base.widget.CommonViewHolder;
import app.base.widget.MultiTypeSupport;
import app.base.widget.SimpleAdapter;

/**
 * 热门密码
 */

public class CommonPasswordAdapter extends SimpleAdapter<CommonPasswordModel> {

    public CommonPasswordAdapter(Context context, MultiTypeSupport<CommonPasswordModel> multiTypeSupport) {
        super(context, multiTypeSupport);
    }

    @Override
    public void bindItem(CommonViewHolder holder, CommonPasswordModel item) {

        if (item.itemType == 0) {
            return;
        }

        CommonInfoItemView commonInfoItemView = (CommonInfoItemView)holder.getView(R.id.view_common_info);
        commonInfoItemView.setName("TOP" + item.index);
        commonInfoItemView.setValue(item.password);
        holder.findTextView(R.id.name).setTextColor(ContextCompat.getColor(App.appContext,R.color.gold_background));
        // Hides the divider at the first and last positions and shows it everywhere else, so
        // recycled views do not keep the wrong state. Layouts without a divider skip this step.
        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == getItemCount() - 1) {
            if(holder.getView(com.quamenia.wifipartner.R.id.divider) != null) holder.getView(com.quamenia.wifipartner.R.id.divider).setVisibility(View.GONE);
        } else {
            if(holder.getView(com.quamenia.wifipartner.R.id.divider) != null) holder.getView(com.quamenia.wifipartner.R.id.divider).setVisibility(View.VISIBLE);
        }
    }
}
