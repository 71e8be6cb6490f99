/*
 * Account-switching page: a vertical RecyclerView of user entries backed by a UserInfoAdapter
 * created during initViews.
 */
package app.profile;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;
import app.msgcenter.adapter.UserInfoAdapter;

public class AccountListFragment extends BasePage {

    public RecyclerView accountList;
    public UserInfoAdapter adapter;

    /**
     * Returns null until initViews has run.
     */
    public UserInfoAdapter getAdapter() {
        return adapter;
    }

    public final void initAccountList() {
        adapter = new UserInfoAdapter(getActivity());
        accountList.setLayoutManager(new LinearLayoutManager(getActivity()));
        accountList.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle("切换账号");
        // The list must be found before initAccountList, which sets its layout manager and
        // adapter.
        accountList = (RecyclerView) findView(R.id.login_user_list);
        initAccountList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_account_list;
    }
}
