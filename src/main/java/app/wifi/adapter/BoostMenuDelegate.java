/*
 * Binds the first menu item of each NewMenuModel into a row with a title, a subtitle and a tag,
 * for rows of view type 0 only. The tag normally shows the item's configured tags. When the item
 * links to the hardware-optimize page and SignalActivity.sState is non-zero, the tag shows that
 * counter as a percentage instead.
 */
package app.wifi.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.activity.SignalActivity;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.MenuPrimary;
import com.dradera.menu.model.MenuSecondary;
import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.base.widget.CommonViewHolder;
import app.base.widget.MultiTypeSupport;
import app.base.widget.SimpleAdapter;

public class BoostMenuDelegate extends SimpleAdapter<NewMenuModel> {

    public BoostMenuDelegate(Context context, MultiTypeSupport<NewMenuModel> typeSupport) {
        super(context, typeSupport);

    }

    @Override
    public void bindItem(CommonViewHolder holder, NewMenuModel item) {

        int viewType = holder.getItemViewType();

        // Only view type 0 is bound; rows of any other type from the MultiTypeSupport are left as
        // inflated.
        if (viewType == 0) {
            bindMenuItem(item, holder);
        }
    }

    public final void bindMenuItem(NewMenuModel item, CommonViewHolder holder) {

        TextView title = holder.findTextView(R.id.tv_title);
        TextView secondaryTitle = holder.findTextView(R.id.tv_subtitle);
        TextView tag = holder.findTextView(R.id.tv_tag);

        ArrayList<MenuItemModel> menuItems = item.items;
        // A null or empty item list, or a null first entry, leaves all three views untouched, so a
        // recycled row keeps the text it showed before.
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }
        MenuItemModel menuItem = menuItems.get(0);


        if (menuItem == null) {
            return;
        }

        MenuPrimary primary = menuItem.primary;

        if (primary != null) {

            title.setText(primary.title);
            // The live boost percentage replaces the configured tags only for the
            // hardware-optimize entry, and only once SignalActivity.sState is non-zero. For
            // example, a counter of 12 shows "提升12%".
            if (item.items.get(0).primary.goto_url.equals("quamenia://dl/hardoptimize")&&!(SignalActivity.sState==0)){
                tag.setText("提升"+SignalActivity.sState+"%");
            }else {
                tag.setText(item.items.get(0).primary.tags);
            }
        }

        // The primary and secondary parts are optional independently of each other; a missing part
        // leaves its own views unchanged.
        MenuSecondary secondary = menuItem.secondary;

        if (secondary != null) {

            secondaryTitle.setText(secondary.title);

        }

    }

}
