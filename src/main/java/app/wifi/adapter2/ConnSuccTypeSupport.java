package app.wifi.adapter2;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.im.model.ConnSuccPersonModel;

import app.base.widget.MultiTypeSupport;

/**
 * Row layouts of the people list (ConnSuccPersonAdapter), by the model's itemType: 1 a user with
 * a time or distance, 2 a network, 3 a section title, 4 the load-more row, 5 the empty row. Type 7
 * (the ad header) is created by the adapter itself.
 */
public class ConnSuccTypeSupport implements MultiTypeSupport<ConnSuccPersonModel> {

    @Override
    public int getItemType(int position, ConnSuccPersonModel item) {
        return item.itemType;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 2:
                return R.layout.item_conn_succ_ssid;
            case 3:
                return R.layout.item_conn_succ_title;
            case 4:
                return R.layout.item_conn_succ_more;
            case 5:
                return R.layout.item_conn_succ_empty;
            default:
                return R.layout.item_conn_succ_user;
        }
    }
}
