/*
 * Shows the message-center list of message types: it takes the newest stored message of each type
 * from the local repository, sorts them, puts a fixed recommend entry first and hands the result
 * to MsgCenterAdapter. The lifecycle sets things up in order: onCreateView inflates the layout,
 * onViewCreated finds the views, and onActivityCreated builds the adapter and starts loadData, so
 * the views and adapter exist before any list update. loadData asks the server for public message
 * types, gives them to the adapter, then rebuilds the list from the database whether the request
 * succeeds or fails. While attached, the fragment listens on the event bus; a MsgCenterEmpty event
 * reloads the data and, if the page is visible, refreshes the unread markers on the activity's
 * first two tabs.
 */
package app.mine.fans;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.WiFiBaseModel;
import com.quamenia.wifipartner.usu.activity.MsgCenterActivity;
import com.quamenia.wifipartner.usu.msgcenter.model.PublicMsgTypeItemInfo;

import app.database.DaoManager;
import app.login2.CacheKeyComparator;
import app.model2.WifiNetwork;
import app.msgcenter.adapter.MsgCenterAdapter;
import app.msgcenter.data.MsgCenterEmpty;
import app.util2.ActivityUtils;
import app.util2.Logger;
import app.util3.AppUtil;

import com.squareup.otto.Subscribe;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgTypeFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public MsgCenterAdapter adapter;
    /**
     * Working list that updateList clears and refills on every call, then passes to
     * adapter.addItems once it is sorted.
     */
    public List<WifiNetwork> msgTypes = new ArrayList<>();

    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * Last value given to setUserVisibleHint; the refresh event updates the tab markers only while
     * this is true.
     */
    public boolean visibleToUser;

    /**
     * Clears both this list and the adapter's items first, so repeated calls (one per loadData
     * result or refresh event) never stack duplicate rows. Further down it uses adapter,
     * recyclerView, emptyView and progressBar without checks, so it relies on findViews and
     * initList having run.
     */
    public final void updateList() {
        if (msgTypes != null) {
            msgTypes.clear();
        }
        if (null != adapter && null != adapter.getItems()) {
            adapter.getItems().clear();
        }

        /**
         * 已保存的消息类型，每种类型取一条
         */
        List<WifiNetwork> msgTypeList = DaoManager.getInstance().getMsgCenterRepo().listGroupedByType();
        if (msgTypeList != null && !msgTypeList.isEmpty()) {
            for (WifiNetwork network : msgTypeList) {
                // Each grouped row is looked up again by its type, so the list holds the latest
                // message of that type rather than whichever row the grouping returned.
                WifiNetwork wifiDBNetwork = DaoManager.getInstance().getMsgCenterRepo().findLatestByType(network.getType());
                if (wifiDBNetwork != null) {
                    // Only messages for which isDisplayableType returns false are added; types it
                    // reports true are left out of this list.
                    if (!DaoManager.getInstance().getMsgCenterRepo().isDisplayableType(wifiDBNetwork)) {
                        msgTypes.add(wifiDBNetwork);
                    }
                }
            }
        }

        if (msgTypes != null && !msgTypes.isEmpty()) {
            CacheKeyComparator comparator = new CacheKeyComparator();
            // Sorting happens before the fixed entry is inserted, so the comparator can never move
            // that entry away from index 0.
            Collections.sort(msgTypes, comparator);
        }

        /**
         * 固定的消息盒子，放在列表首位
         */
        WifiNetwork safeMsgNetWork = DaoManager.getInstance().getMsgCenterRepo().createMsg(getString(R.string.main_recommend_ssid),
                getString(R.string.main_recommend_bssid),
                "",
                "", 1, true);
        if (safeMsgNetWork != null) {
            msgTypes.add(0, safeMsgNetWork);
        }

        // Because the fixed entry is normally added, the empty view appears only when createMsg
        // returns null and no stored type qualified.
        if (msgTypes != null && !msgTypes.isEmpty()) {
            adapter.addItems(msgTypes);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Hidden in both branches, since this is the last step of both the success and the error
        // path of loadData.
        progressBar.setVisibility(View.GONE);
        // Runs in the empty branch too, so rows cleared from the adapter at the start also
        // disappear from the screen.
        adapter.notifyDataSetChanged();
    }

    public final void loadData() {
        Logger.debug("消息中心", "获取分类信息");
        // The request runs on the io scheduler and results arrive on the main thread, so
        // updateList always touches views on the UI thread.
        AppUtil.getDataManager().getApi().getPublicMsgTypes()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<WiFiBaseModel<List<PublicMsgTypeItemInfo>>>() {
                    @Override
                    public void onNext(WiFiBaseModel<List<PublicMsgTypeItemInfo>> listWiFiBaseModel) {
                        Logger.debug("消息中心", "loadData success");
                        // Results that arrive after the activity is destroyed are dropped, so no
                        // view of a closed screen is updated.
                        if (ActivityUtils.isDestroyed(getActivity())) {
                            return;
                        }
                        // Server types reach the adapter before updateList rebuilds the rows, so
                        // the rebuilt list can use them.
                        adapter.addPublicMsgTypes(listWiFiBaseModel.data);
                        updateList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("消息中心", "loadData error: " + e);
                        if (ActivityUtils.isDestroyed(getActivity())) {
                            return;
                        }
                        // On failure the list is still rebuilt from local data, which also hides
                        // the progress bar that initList showed.
                        updateList();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }
                });
    }

    /**
     * Needs recyclerView and progressBar from findViews; the progress bar stays visible until
     * updateList hides it at the end of loadData.
     */
    public final void initList() {
        adapter = new MsgCenterAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    public final void findViews() {
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.rv_cards);
        emptyView = (TextView) this.rootView.findViewById(R.id.empty_view);
        progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and kept in rootView, which findViews later
        // searches for the list, empty view and progress bar.
        this.rootView = inflater.inflate(R.layout.msg_center_single_fragment_router, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here because onViewCreated has already run findViews, so initList finds its views
        // set.
        initList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is tied to attach and detach, so onEventRefreshMsgCount receives events
        // only while the fragment is attached.
        AppUtil.getEventBus().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtil.getEventBus().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // getActivity returns null before the fragment is attached, and in that case no tab is
        // updated.
        MsgCenterActivity activity = (MsgCenterActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (isVisibleToUser) {
            // Tab 0 shows a marker only when countPendingDisplay is above zero; tab 1 is set with
            // false and true whenever this page becomes visible.
            activity.updateTab(0, DaoManager.getInstance().getMsgCenterRepo().countPendingDisplay() > 0, false);
            //更新未读-系统消息tab
            activity.updateTab(1, false, true);
        }
    }

    @Subscribe
    public void onEventRefreshMsgCount(MsgCenterEmpty msgCenterEmpty) {
        // Events may be posted from any thread, so the reload and the tab updates are moved onto
        // the UI thread.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-null adapter means initList has run, so the updateList that follows
                // loadData has its views.
                if (adapter != null) {
                    loadData();
                }
                // Repeats the tab update of setUserVisibleHint, but only while this page is the
                // visible one.
                if (visibleToUser) {
                    MsgCenterActivity activity = (MsgCenterActivity) getActivity();
                    if (activity == null) {
                        return;
                    }
                    //更新未读-消息盒子tab
                    activity.updateTab(0, DaoManager.getInstance().getMsgCenterRepo().countPendingDisplay() > 0, false);
                    //更新未读-系统消息tab
                    activity.updateTab(1, false, true);
                }
            }
        });
    }
}
