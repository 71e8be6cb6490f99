/*
 * Shows one news channel as a pull-to-refresh list of news items with ad placeholders mixed in.
 * onCreate reads the channel passed by newInstance, seeds the NewsQuery paging state and registers
 * on the event bus. onViewCreated binds views, creates or reuses the adapter and then attaches
 * listeners, so it must run before any load. loadNews pairs a news fetch with an ad check of up to
 * four seconds, merges ads into the page, then replaces or appends rows and advances the paging
 * state. Dislikes go from the row's delete button to a popup, and a NewsSelectEvent on the bus
 * removes the item.
 */
package app.news.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.news.model.EastNewsListBean;
import com.quamenia.wifipartner.news.model.EastNewsListBean.DataBean;
import com.quamenia.wifipartner.news.model.NewsChannelModel;
import com.quamenia.wifipartner.news.widget.FeedDislikeLayout;
import com.quamenia.wifipartner.news.widget.TwoBallLoading;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.dradera.menuwrap.bean.MenuRequestResult;
import com.dradera.menuwrap.bean.MenuWrap;

import app.base2.BaseFragment;
import app.toast.ToastUtil;
import ad.menu.loader.AdManager;
import app.menu.NewsListMenu;
import app.news.adapter.EastNewsAdapter;
import app.news.adapter.NewsMenuAdapter;
import app.news.event.NewsSelectEvent;
import app.ui.tab.TabIconOne;
import news.query.model.NewsQuery;
import app.ui.refresh.SimpleRefreshHeader;
import app.ui.refresh.StatusRefreshHeader;
import app.util3.AppUtil;
import app.util3.SchemeHandler;
import com.squareup.otto.Subscribe;
import app.umeng.UmengHelper;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.DensityUtil;
import app.divider.DividerDecoration;
import ui.recycler.adapter.RecyclerListeners.ItemClickListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewsChannelFragment extends BaseFragment<TabIconOne> {
    public RecyclerView recyclerView;

    /**
     * Created only when null, so the loaded rows survive the view being destroyed and rebuilt for
     * as long as this fragment instance lives.
     */
    public EastNewsAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public ViewGroup loadingView;
    public ViewGroup errorView;
    public TwoBallLoading loadingAnim;

    public NewsChannelModel channel;
    public PopupWindow dislikePopup;
    /**
     * Paging cursor passed to every fetchNews call; its type comes from the channel's gotourl, and
     * its counters and keys change after each successful page.
     */
    public NewsQuery pageState;
    /**
     * The in-flight load; it is disposed before a new load and in onDestroy, so only one load can
     * update the list at a time.
     */
    public Disposable loadDisposable;
    /**
     * Collects every MenuWrap handed out by getMenuWraps, so onDestroy can release all of them
     * through AdManager.
     */
    public List<MenuWrap> adMenuWraps;
    public StatusRefreshHeader refreshHeader;
    public NewsListMenu adMenuManager;

    public static NewsChannelFragment newInstance(NewsChannelModel channelModel) {
        NewsChannelFragment channelFragment = new NewsChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("NewsChannelModel", channelModel);
        channelFragment.setArguments(bundle);
        return channelFragment;
    }

    @Override
    public Class<TabIconOne> getDelegateClass() {
        return TabIconOne.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("东方资讯", "onActivityCreated: " + savedInstanceState);
        // loadIfNeeded is called here, on unhide and on becoming the visible pager page; its own
        // checks decide whether this call actually loads.
        loadIfNeeded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without the "NewsChannelModel" entry, channel
        // is null and the next lines fail.
        channel = (NewsChannelModel) getArguments().getSerializable("NewsChannelModel");
        pageState = new NewsQuery();
        pageState.type = channel.gotourl;
        // Paired with the unregister in onDestroy.
        AppUtil.getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info("东方资讯", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtil.getEventBus().unregister(this);
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        AdManager.getInstance().release(adMenuWraps);
    }

    @Override
    public void onDestroyView() {
        // Detaching lets the old RecyclerView drop its hold on the adapter, which this fragment
        // keeps and swaps back in setupRecycler when the view is rebuilt.
        recyclerView.swapAdapter(null, true);
        super.onDestroyView();
    }

    @Subscribe
    public void onEventNewsSelectEvent(NewsSelectEvent event) {
        Logger.info("东方资讯", "onEventNewsSelectEvent");
        int position = event.position;
        if (channel.name != null && channel.name.equals(event.channelName)) {
            if (position >= 0 && position < adapter.getItemCount()) {
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(position);
                // Guards the toast, for example against getString failing once the fragment is no
                // longer attached.
                try {
                    ToastUtil.showToast(getString(R.string.feedback_thanks));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dislikePopup != null) {
                dislikePopup.dismiss();
                dislikePopup = null;
            }

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIfNeeded();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupRecycler();
        bindListeners();
    }


    /**
     * The popup is full width and 170dp tall. It opens above the anchor when the anchor's top lies
     * in the lower half of the screen, otherwise just below it. With a 1920 px screen, an anchor
     * at y 1200 and a 510 px popup, y = 1200 - 510 + 10 = 700; an anchor at y 400 that is 60 px
     * tall gives y = 460. The activity window is dimmed to 0.8 until the popup closes.
     */
    public void showDislikeMenu(View anchorView, int position, int model, String pageAlias) {
        int screenHeight = App.getInstance().getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        View contentView = LayoutInflater.from(App.getInstance()).inflate(R.layout.feed_news_popup, null);
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow popupWindow = new PopupWindow(contentView,
                dialogWidth, DensityUtil.dpToPx(App.getInstance(), 170f), true);
        FeedDislikeLayout feedDislikeLayout = (FeedDislikeLayout) contentView.findViewById(R.id.dislike_layout);
        int y;
        feedDislikeLayout.showAt(anchorView, position, model, pageAlias);
        if (location[1] > screenHeight / 2) {
            y = location[1] - popupWindow.getHeight() + 10;
            popupWindow.setAnimationStyle(R.style.popwindowAnimUp);
        } else {
            y = location[1] + anchorView.getHeight();
            popupWindow.setAnimationStyle(R.style.popwindowAnimUp);
        }
        popupWindow.setTouchable(true);
        setWindowAlpha(0.8f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // 设置好参数之后再show
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }

        });
        // The two-argument getDrawable with a theme exists only from API 21; older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.color.white_rect_bg, null));
        } else {
            popupWindow.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.color.white_rect_bg));
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, y);
        }
        // Kept so the NewsSelectEvent handler can dismiss it after the item is removed.
        this.dislikePopup = popupWindow;
    }

    /**
     * Changes the alpha of the whole activity window; needs the fragment to be attached, because
     * getActivity is used directly.
     */
    public final void setWindowAlpha(float v) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = v;//透明度
        getActivity().getWindow().setAttributes(layoutParams);
    }


    /**
     * Creates NewsListMenu on first use. Every non-empty list it returns is added to adMenuWraps
     * for release in onDestroy. The returned list may be null or empty.
     */
    public final List<MenuWrap> getMenuWraps() {
        if (adMenuManager == null) {
            adMenuManager = new NewsListMenu(getActivity());
        }
        List<MenuWrap> menuWrapList = adMenuManager.getMenuWrapList();
        if (ListUtils.isNotEmpty(menuWrapList)) {
            if (adMenuWraps == null) {
                adMenuWraps = new ArrayList<>();
            }
            adMenuWraps.addAll(menuWrapList);
        }
        return menuWrapList;
    }

    public final void bindViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        loadingView = (ViewGroup) view.findViewById(R.id.loading_view);
        errorView = (ViewGroup) view.findViewById(R.id.error_view);
        loadingAnim = (TwoBallLoading) view.findViewById(R.id.pb_loading_anim);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfNeeded();
        }
    }

    /**
     * 第一次可见的时候才会加载
     */
    public final void loadIfNeeded() {
        // getView() is tested first, so the adapter created in onViewCreated is never read before
        // it exists. The empty-adapter test limits this to the first visible load, so later tab
        // switches do not reload.
        if (getView() != null && !isHidden() && getUserVisibleHint()
                && adapter.getItemCount() == 0) {
            showLoading();
            loadNews(true);
            UmengHelper.sendEventUsingAppContext("news_tab_load539", "进入加载");
        }
    }

    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingAnim.showLoading(true);
        errorView.setVisibility(View.GONE);
    }

    public final void showError() {
        loadingView.setVisibility(View.GONE);
        loadingAnim.showLoading(false);
        errorView.setVisibility(View.VISIBLE);
    }

    public final void showContent() {
        loadingView.setVisibility(View.GONE);
        loadingAnim.showLoading(false);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh reloads from the top, and pulling up fetches the next page. refreshHeader is
     * kept in a field because loadNews reports refresh results through it.
     */
    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadNews(true);
                UmengHelper.sendEventUsingAppContext("news_tab_load539", "下拉刷新");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNews(false);
                UmengHelper.sendEventUsingAppContext("news_tab_load539", "上拉加载");
            }
        });
        refreshHeader = new StatusRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(new SimpleRefreshHeader(getActivity()));
    }

    public final void setupRecycler() {
        setupRefresh();
        // Uses the parent's pool, so lists under the same parent can reuse each other's view
        // holders.
        if (getParentFragment() instanceof NewsChannelFragment2) {
            RecyclerView.RecycledViewPool recycledViewPool = ((NewsChannelFragment2) getParentFragment()).getRecycledViewPool();
            recyclerView.setRecycledViewPool(recycledViewPool);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (adapter == null) {
            adapter = new EastNewsAdapter(getActivity());
        }
        // Passing true removes and recycles views already attached, so no holder bound to an
        // earlier state stays on screen.
        recyclerView.swapAdapter(adapter, true);
        recyclerView.addItemDecoration(new DividerDecoration.Builder(getActivity())
                .withDefaults()
                .setVisibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        if (position >= 0 && position < adapter.getItemCount()
                                && adapter.getItem(position) instanceof MenuWrap) {
                            Object showDivider = ((MenuWrap) adapter.getItem(position)).getExtra("showDivider");
                            return !(showDivider instanceof Boolean && (Boolean) showDivider);
                        }
                        return false;
                    }
                })
                .setDividerSize(getActivity().getResources().getDimensionPixelSize(R.dimen.divider_width_2))
                .setColor(R.color.text_gray1)
                .setMargins(getActivity().getResources().getDimensionPixelSize(R.dimen.divider_left_marg_32),
                        getActivity().getResources().getDimensionPixelSize(R.dimen.divider_left_marg_32))
                .build());
    }

    /**
     * Each ad i goes to index getPosition() + i, because every earlier insertion shifts later
     * items by one. Its position therefore counts the news items before it: with 10 news items and
     * positions 2 and 5, ads land at 2 and 6, with five news items ahead of the second. An index
     * not below the current size is skipped and logged, so with 3 news items an ad at position 3
     * is dropped rather than appended.
     */
    public final List<Object> mergeNewsAndAds(List<DataBean> dataBeans, List<MenuWrap> adMenuWraps) {
        List<Object> mergedList = new ArrayList<>();
        if (dataBeans != null) {
            mergedList.addAll(dataBeans);
        }
        int size = mergedList.size();
        if (adMenuWraps != null) {
            for (int i = 0; i < adMenuWraps.size(); i++) {
                int index = i + adMenuWraps.get(i).getPosition();
                if (index < mergedList.size()) {
                    mergedList.add(index, adMenuWraps.get(i));
                } else {
                    //广告未插入，
                    Logger.info("东方资讯", "广告未插入, position: " + adMenuWraps.get(i).getPosition() + ", 插入位置: " + index + ", 返回资讯: " + size);
                }
            }
        }
        return mergedList;
    }

    public final Observable<Boolean> checkAdAvailable(List<MenuWrap> menuWraps) {
        // Only the first wrap is requested. An empty or null list answers false at once, and a
        // timeout or any error also becomes false, so this stream does not fail.
        if (ListUtils.isNotEmpty(menuWraps)) {
            // 广告请求超时则按失败处理
            return adapter.requestAd(menuWraps.get(0)).map(new Function<MenuRequestResult, Boolean>() {
                @Override
                public Boolean apply(MenuRequestResult menuRequestResult) throws Exception {
                    return menuRequestResult.isRequestSuccess();
                }
            }).timeout(4, TimeUnit.SECONDS).onErrorReturnItem(false);
        } else {
            return Observable.just(false);
        }
    }

    @SuppressLint("CheckResult")
    public final void loadNews(final boolean refresh) {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        final List<MenuWrap> menuWraps = getMenuWraps();
        Observer observer = new Observer<EastNewsListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadDisposable = d;
            }

            @Override
            public void onNext(EastNewsListBean eastNewsListBean) {
                // A refresh reports its item count in the header. A load-more is finished twice,
                // and the second call passes an empty page as SmartRefreshLayout's no-more-data
                // flag.
                if (refresh) {
                    refreshHeader.setFinishResult(refreshLayout, true, String.format(getString(R.string.news_refresh_finish), String.valueOf(ListUtils.size(eastNewsListBean.getData()))));
                } else {
                    refreshLayout.finishLoadMore(true);
                    refreshLayout.finishLoadMore(0, true, ListUtils.isEmpty(eastNewsListBean.getData()));

                }
                Logger.info("东方资讯", "资讯加载成功：" + eastNewsListBean);
                showContent();
                // An empty page leaves the rows unchanged, but the paging state below still
                // advances.
                if (ListUtils.isNotEmpty(eastNewsListBean.getData())) {
                    List<Object> mergedList = mergeNewsAndAds(eastNewsListBean.getData(), menuWraps);
                    // Makes sure a data list exists before appending; a copy of the merged list is
                    // handed to the adapter.
                    if (adapter.getData() == null) {
                        adapter.setData(new ArrayList<>());
                    }
                    if (refresh) {
                        adapter.replaceData(new ArrayList<>(mergedList));
                    } else {
                        adapter.appendData(new ArrayList<>(mergedList));
                    }
                }

                // refreshPageNum steps from 1 straight to -1, skipping 0, and other values just
                // decrement (3, 2, 1, -1, -2). refreshIndex drops by the page size, so 0 becomes
                // -15 after 15 items.
                if (refresh) {
                    if (pageState.refreshPageNum == 1) {
                        pageState.refreshPageNum = -1;
                    } else {
                        pageState.refreshPageNum--;
                    }
                    pageState.refreshIndex = pageState.refreshIndex - ListUtils.size(eastNewsListBean.getData());
                } else {
                    // Load-more counts forward: page number +1 and index + item count, e.g. 20
                    // becomes 35 after 15 items.
                    pageState.loadMorePageNum++;
                    pageState.loadMoreIndex = pageState.loadMoreIndex + ListUtils.size(eastNewsListBean.getData());
                }
                // Both keys are taken from every response, refresh or load-more, and travel to the
                // next fetchNews through pageState.
                pageState.startKey = eastNewsListBean.getEndkey();
                pageState.newKey = eastNewsListBean.getNewkey();
            }

            @Override
            public void onError(Throwable e) {
                if (refresh) {
                    refreshHeader.setFinishResult(refreshLayout, false, getString(R.string.news_refresh_got_wrong));
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                Logger.error("东方资讯", "资讯加载失败：" + e);
                // The error view replaces the list only when there are no rows, so a failed
                // refresh keeps what is already shown.
                if (adapter.getItemCount() == 0) {
                    showError();
                }
            }

            @Override
            public void onComplete() {

            }
        };

        Observable<EastNewsListBean> newsSource = getService().getNewsApi().fetchNews(refresh, pageState);
        // zip emits the news only after the ad check has also emitted, then drops the Boolean.
        // Results are moved to the main thread because the observer changes views.
        Observable.zip(newsSource, checkAdAvailable(menuWraps), new BiFunction<EastNewsListBean, Boolean, EastNewsListBean>() {
            @Override
            public EastNewsListBean apply(EastNewsListBean eastNewsListBean, Boolean aBoolean) throws Exception {
                return eastNewsListBean;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Needs the adapter and views from setupRecycler and bindViews, which is why onViewCreated
     * calls it last.
     */
    public final void bindListeners() {
        adapter.setListener(new NewsMenuAdapter.OnDeleteListener() {
            @Override
            public void onDelete(Object item, View view) {
                // The popup receives the item's current index, looked up at click time, so earlier
                // removals do not shift it.
                showDislikeMenu(view, adapter.getData().indexOf(item), 1, channel.name);
            }
        });

        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                if (data instanceof DataBean) {
                    DataBean dataBean1 = (DataBean) data;
                    // Marks the item clicked and rebinds its row, so the title takes the clicked
                    // colour before the item's URL is opened.
                    dataBean1.setClicked(true);
                    int i = adapter.getData().indexOf(data);
                    adapter.notifyItemChanged(i);
                    SchemeHandler.getInstance().interceptClick(getActivity(), ((DataBean) data).getUrl(), null);
                    UmengHelper.sendEventUsingAppContext("news_tab_click539", "资讯");
                }
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadNews(true);
            }
        });
        // An empty listener makes the loading overlay take the clicks, so they do not reach the
        // views beneath it.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
