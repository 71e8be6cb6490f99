/*
 * Shows a paged list of connected persons fetched for the device's current location. There are
 * three entry paths: the first load, swipe-to-refresh and load-more. Each path checks for a
 * location, then for a network, then requests a page on the io scheduler and handles the result on
 * the main thread. The paths share pageIndex: the first load and refresh reset it to 1, and
 * load-more raises it only after a page arrives. A page shorter than pageSize marks the end of the
 * data. afterSetup wires the listeners, and tapping a status item whose description is "0" is what
 * triggers the next page.
 */
package com.quamenia.wifipartner.connection.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.im.model.ConnSuccPersonModel;
import com.quamenia.wifipartner.im.model.SocialUserModel;
import com.quamenia.wifipartner.model.WiFiBaseModel;

import app.location.LocationController;
import app.base.BaseActivity;
import app.home.tabs.ConnectionSuccessDelegate;
import app.base.widget.BaseRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NearWiFiListActivity extends BaseActivity<ConnectionSuccessDelegate> {

    /**
     * Number of the last page shown. Load-more requests pageIndex + 1, so a failed load leaves
     * this unchanged and the next attempt asks for the same page again.
     */
    public int pageIndex = 1;
    /**
     * Items requested per page. Any response shorter than this ends paging, e.g. 7 items against a
     * size of 10 shows the no-more-data state.
     */
    public int pageSize = 10;

    @Override
    public Class<ConnectionSuccessDelegate> getDelegateClass() {
        return ConnectionSuccessDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A page closed while loading stops the progress loop that hideLoading would end.
        delegate.progressHandler.removeCallbacksAndMessages(null);
    }

    public final void loadFirstPage() {
        // Loading is shown before the checks, so each early exit below hides it again before
        // reporting.
        delegate.showLoading();
        // Without a location no request can be built, so the not-logged-in view is shown instead
        // of a failure toast.
        if (!LocationController.getInstance().hasLocation()) {
            delegate.hideLoading();
            showNotLoggedIn();
            return;
        }
        if (!NetWorkUtil.getInstance().isNetworkAvailable()) {
            delegate.hideLoading();
            showNoNetwork();
            // Only the first load falls back to the error view; tapping it retries through the
            // emptyView listener set in afterSetup.
            delegate.showErrorView();
        } else {
            double lat = Double.valueOf(LocationController.getInstance().getLocation().lat);
            double lng = Double.valueOf(LocationController.getInstance().getLocation().lng);
            // Page 1 is requested rather than pageIndex because this load starts the list over.
            // The subscription is registered through addDisposable, and its callbacks run on the
            // main thread, where the delegate's views are updated.
            addDisposable(this.getDefaultModel().getPersonService().fetchConnectedPersonsByLocation(lat, lng, 1, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WiFiBaseModel<List<ConnSuccPersonModel>>>() {
                @Override
                public void accept(WiFiBaseModel<List<ConnSuccPersonModel>> model) throws Exception {
                    applyFirstPage(model.data);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showInitialLoadError();
                }
            }));
        }
    }

    /**
     * Hides loading and leaves the error view up, so the screen has a tappable retry instead of an
     * empty list.
     */
    public final void showInitialLoadError() {
        delegate.hideLoading();
        delegate.showToast(R.string.req_failed);
        delegate.showErrorView();
    }

    public final void applyFirstPage(List<ConnSuccPersonModel> dataList) {
        delegate.hideLoading();
        delegate.hideErrorView();
        // The list is replaced rather than appended, so paging restarts from page 1.
        pageIndex = 1;
        delegate.replaceList(dataList);
        // An empty or short first page ends paging at once, so no load-more is offered.
        if (dataList.size() < pageSize) {
            delegate.showNoMoreData();
        }
    }

    public final void loadNextPage() {
        // Unlike the first load, no full-screen loading state is used here, so a failed check only
        // shows a message and the current list stays.
        if (!LocationController.getInstance().hasLocation()) {
            showNotLoggedIn();
            return;
        }

        if (!NetWorkUtil.getInstance().isNetworkAvailable()) {
            showNoNetwork();
        } else {
            delegate.showLoadingMore(App.getInstance().getString(R.string.load_more), App.getInstance().getString(R.string.loading));

            double lat = Double.valueOf(LocationController.getInstance().getLocation().lat);
            double lng = Double.valueOf(LocationController.getInstance().getLocation().lng);
            // Requests the page after the last one shown, e.g. after pages 1 and 2 have loaded,
            // pageIndex is 2 and page 3 is fetched.
            addDisposable(this.getDefaultModel().getPersonService().fetchConnectedPersonsByLocation(lat, lng, pageIndex + 1, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WiFiBaseModel<List<ConnSuccPersonModel>>>() {
                @Override
                public void accept(WiFiBaseModel<List<ConnSuccPersonModel>> model) throws Exception {
                    appendPage(model.data);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showMoreLoadError();
                }
            }));
        }
    }

    public final void showMoreLoadError() {
        // Closes the footer without touching pageIndex, which lets a later load-more retry the
        // same page.
        delegate.finishLoadMore();
        delegate.showToast(R.string.load_more_failed);
    }

    public final void appendPage(List<ConnSuccPersonModel> dataList) {
        delegate.finishLoadMore();
        // Raised only on success, keeping pageIndex equal to the number of pages now in the list.
        pageIndex++;
        delegate.appendList(dataList);
        if (dataList.size() < pageSize) {
            delegate.showNoMoreData();
        }
    }

    public final void showNotLoggedIn() {
        delegate.showNotLoggedInView();
    }

    public final void showNoNetwork() {
        delegate.showToast(R.string.req_no_network);
    }

    @Override
    public void afterSetup() {
        super.afterSetup();
        // Items are looked up by position from the adapter, so a click dispatches whatever entry
        // is currently at that row.
        delegate.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dispatchItem(delegate.adapter.getItemAt(position));
            }
        });
        delegate.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh uses its own path so the swipe spinner, not the full-screen loading
                // view, reports progress.
                refreshFirstPage();
            }
        });
        delegate.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.hideErrorView();
                loadFirstPage();
            }
        });
        delegate.findView(R.id.call_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // Item type 2 is a user entry, item type 4 a status entry
    public final void dispatchItem(ConnSuccPersonModel item) {
        switch (item.itemType) {
            case 2:
                handleUserItem(item);
                break;
            case 4:
                handleStatusItem(item);
                break;
        }
    }

    public final void handleUserItem(ConnSuccPersonModel item) {
        SocialUserModel user = item.user;
        // Items with no attached user are ignored.
        if (user == null) {
            return;
        }

        user.getUsername();
    }

    public final void refreshFirstPage() {
        // Every exit from refresh calls finishRefresh; otherwise the swipe spinner would keep
        // spinning.
        if (!LocationController.getInstance().hasLocation()) {
            showNotLoggedIn();
            delegate.finishRefresh();
            return;
        }

        if (!NetWorkUtil.getInstance().isNetworkAvailable()) {
            showNoNetwork();
            delegate.finishRefresh();
        } else {
            double lat = Double.valueOf(LocationController.getInstance().getLocation().lat);
            double lng = Double.valueOf(LocationController.getInstance().getLocation().lng);
            // Same page-1 request as the first load, but the outcome goes to the refresh handlers,
            // which stop the spinner and keep the current list on failure.
            addDisposable(this.getDefaultModel().getPersonService().fetchConnectedPersonsByLocation(lat, lng, 1, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WiFiBaseModel<List<ConnSuccPersonModel>>>() {
                @Override
                public void accept(WiFiBaseModel<List<ConnSuccPersonModel>> model) throws Exception {
                    applyRefreshedPage(model.data);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showRefreshError();
                }
            }));
        }
    }

    public final void showRefreshError() {
        delegate.finishRefresh();
        delegate.showToast(R.string.refresh_failed);
    }

    public final void applyRefreshedPage(List<ConnSuccPersonModel> dataList) {
        delegate.finishRefresh();
        // A refresh restarts paging exactly like the first load, so a later load-more asks for
        // page 2.
        pageIndex = 1;
        delegate.replaceList(dataList);
        if (dataList.size() < pageSize) {
            delegate.showNoMoreData();
        }
    }

    public final void handleStatusItem(ConnSuccPersonModel item) {
        // Only status items whose description is "0" trigger loading the next page; other status
        // items do nothing.
        boolean shouldLoadMore = updateStatusIfZero(item);
        if (shouldLoadMore) {
            loadNextPage();
        }
    }

    public final boolean updateStatusIfZero(ConnSuccPersonModel item) {
        if ("0".equals(item.description)) {
            // The whole list is redrawn before the next page is requested.
            delegate.adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }
}
