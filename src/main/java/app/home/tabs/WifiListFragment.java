/*
 * Page holding a single RecyclerView list. initData looks the view up, and setupList must come
 * after it to attach a vertical linear layout manager and the given adapter.
 */
package app.home.tabs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;
import app.wifi.adapter.CommonPasswordAdapter;

public class WifiListFragment extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_list;
    }
    public RecyclerView recyclerView;
    @Override
    public void initData() {
        super.initData();
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    public void setupList(CommonPasswordAdapter adapter) {
        // A new layout manager is attached on every call, replacing any earlier one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(adapter);
    }


}
