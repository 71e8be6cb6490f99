package app.mine.fans;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import app.msgcenter.adapter.MsgCenterAdapter;
import app.login2.CacheKeyComparator;
import app.database.DaoManager;
import app.msgcenter.data.MsgCenterEmpty;
import app.model2.WifiNetwork;
import app.util2.ActivityUtils;
import app.util2.Logger;
import app.util3.AppUtil;

import com.squareup.otto.Subscribe;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists message categories. The host must be a MsgCenterActivity, because event and visibility
 * handling cast to it.
 */
public class MsgCenterFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public List<WifiNetwork> msgTypes = new ArrayList<>();
    public MsgCenterAdapter adapter;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * attached, userVisible and loaded together decide when setUserVisibleHint starts the first
     * fetch.
     */
    public boolean attached = false;
    public boolean userVisible;
    public boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not applied.
        rootView = inflater.inflate(com.quamenia.wifipartner.R.layout.fragment_msg_center, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after onViewCreated bound the views. Events trigger a fetch
        // only once the adapter exists.
        setupRecyclerView();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
        AppUtil.getEventBus().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtil.getEventBus().unregister(this);
    }

    @Subscribe
    public void onEventRefreshMsgCount(final MsgCenterEmpty event) {
        // The work is posted to the UI thread, so view and adapter updates happen there whatever
        // thread delivers the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    requestMsgTypes();

                }
                if (userVisible) {
                    MsgCenterActivity activity = (MsgCenterActivity) getActivity();
                    if (activity == null) {
                        return;
                    }
                    int allSize = DaoManager.getInstance().getMsgCenterRepo().countAll();
                    int readSize = DaoManager.getInstance().getMsgCenterRepo().countRead();
                    activity.updateTab(0, false, true);
                    // Tab 1 is flagged when anything is unread. For example, 5 total and 3 read
                    // leaves 2, so it is true.
                    activity.updateTab(1, allSize - readSize > 0, false);
                }
            }
        });
    }


    public final void bindViews() {
        recyclerView = rootView.findViewById(com.quamenia.wifipartner.R.id.recyclerview);
        emptyView = rootView.findViewById(com.quamenia.wifipartner.R.id.tv_empty_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
    }

    public final void setupRecyclerView() {
        adapter = new MsgCenterAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // This can be called before attach, so a null activity skips all work; userVisible is
        // still recorded for later events.
        MsgCenterActivity activity = (MsgCenterActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only the first visible showing fetches. loaded becomes true after either success or
        // failure, and later refreshes come through events.
        if (attached && isVisibleToUser && !loaded) {
            requestMsgTypes();
        }
        if (isVisibleToUser) {

            int allSize = DaoManager.getInstance().getMsgCenterRepo().countAll();
            int readSize = DaoManager.getInstance().getMsgCenterRepo().countRead();
            activity.updateTab(0, false, true);
            activity.updateTab(1, allSize - readSize > 0, false);
        }
    }


    public final void updateList() {
        // Both lists are cleared before rebuilding, so repeated fetches do not duplicate rows.
        if (msgTypes != null) {
            msgTypes.clear();
        }
        if (adapter != null && adapter.getItems() != null) {
            adapter.getItems().clear();
        }
        List<WifiNetwork> userNetWorks = DaoManager.getInstance().getMsgCenterRepo().listGroupedByType();
        if (userNetWorks != null && !userNetWorks.isEmpty()) {
            WifiNetwork msgCenterItem;
            for (WifiNetwork network : userNetWorks) {
                // Each stored row is replaced by the lookup for its type. Rows whose lookup is
                // null or fails shouldShow are dropped.
                msgCenterItem = DaoManager.getInstance().getMsgCenterRepo().findLatestByType(network.getType());
                if (msgCenterItem != null && DaoManager.getInstance().getMsgCenterRepo().isDisplayableType(msgCenterItem)) {
                    msgTypes.add(msgCenterItem);
                }
            }
        }

        if (msgTypes != null && !msgTypes.isEmpty()) {
            CacheKeyComparator comparator = new CacheKeyComparator();
            Collections.sort(msgTypes, comparator);
        }
        if (msgTypes != null && !msgTypes.isEmpty()) {
            adapter.addItems(msgTypes);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The spinner hides and loaded becomes true whether or not any rows were found.
        progressBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        loaded = true;
    }

    public final void requestMsgTypes() {
        Logger.log("消息中心", "获取分类信息");
        AppUtil.getDataManager()
                .getApi()
                .getPublicMsgTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WiFiBaseModel<List<PublicMsgTypeItemInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WiFiBaseModel<List<PublicMsgTypeItemInfo>> msgTypeItemInfo) {
                        Logger.log("消息中心", "loadData success");
                        // Nothing touches the views once the activity is finishing.
                        if (ActivityUtils.isDestroyed(getActivity())) {
                            return;
                        }
                        // The public types are handed to the adapter before the list is rebuilt
                        // from the database.
                        adapter.addPublicMsgTypes(msgTypeItemInfo.data);
                        updateList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("消息中心", "loadData error: " + e);
                        if (ActivityUtils.isDestroyed(getActivity())) {
                            return;
                        }
                        // On failure the list is still built from the database, so stored
                        // categories appear and loading ends.
                        updateList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
