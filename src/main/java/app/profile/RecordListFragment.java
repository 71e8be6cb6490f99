/*
 * Page listing cached files in a vertical RecyclerView backed by a CacheFileAdapter.
 */
package app.profile;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;
import app.msgcenter.adapter.CacheFileAdapter;

public class RecordListFragment extends BasePage {

    public RecyclerView recordList;
    public CacheFileAdapter adapter;

    public final void setupList() {
        // recordList must already be found, as initViews ensures; adapter stays null before this
        // runs.
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CacheFileAdapter(getActivity());
        recordList.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        super.initViews();
        recordList = (RecyclerView) findView(R.id.cache_file_list);
        setupList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_record_list;
    }

}
