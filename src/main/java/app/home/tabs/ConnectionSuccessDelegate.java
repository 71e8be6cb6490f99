/*
 * Shows a pull-to-refresh list of ConnSuccPersonModel rows, each labelled with its distance from
 * the device's current location, followed by one reusable footer row that drives paging.
 * replaceList and appendList rebuild the shared personList, strip and re-append the footer, and
 * push the whole list into the adapter. setFooter then changes only the footer's text and state. A
 * handler animates a looping progress bar while loading, and the empty view stands in for both no
 * data and errors. onCreateView must run first, because every other method uses the views and
 * adapter it sets up.
 */
package app.home.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.im.model.ConnSuccPersonModel;

import app.base3.BasePage;
import app.divider.DividerDecoration;
import app.location.LocationController;
import app.ui.dialog.LocationPermissionHelper;
import app.util3.AppUtil;
import app.util3.DateUtils;
import app.wifi.adapter.ConnectedPersonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConnectionSuccessDelegate extends BasePage {
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	public ConnectedPersonAdapter adapter;
	/**
	 * The adapter is refilled from this list; whenever it is not empty, its last element is
	 * footerModel.
	 */
	public List<ConnSuccPersonModel> personList = new ArrayList<>();
	/**
	 * One footer row is shared for the delegate's lifetime; the same instance is removed and
	 * re-added on every list update, so it never appears twice.
	 */
	public ConnSuccPersonModel footerModel;
	/** The footer's text while a tap on it loads the next page. */
	public String loadMoreText = App.appContext.getString(R.string.load_more);
	public ProgressBar progressBar;
	public View emptyView;

	// Haversine distance in meters between two longitude/latitude points
	public double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
		// The leading factor on the return line multiplies the arcsine as the haversine formula's
		// 2R does. The arguments take longitude before latitude, and identical points give 0.
		double radians = lat1 * 3.141592653589793d / 180.0d;
		double radians2 = lat2 * 3.141592653589793d / 180.0d;
		double sin = Math.sin((radians - radians2) / 2.0d);
		double sin2 = Math.sin((lng1 - lng2) * 3.141592653589793d / 180.0d / 2.0d);
		return 1.2756274E07d * Math.asin(Math.sqrt(sin * sin + Math.cos(radians) * Math.cos(radians2) * sin2 * sin2));
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_connection_success;
	}

	@Override
	public void onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		super.onCreateView(layoutInflater, viewGroup, bundle);
		bindViews();
		// bindViews must come first, because findViews reads refreshLayout and recyclerView.
		findViews();
	}

	public final void bindViews() {
		this.progressBar = (ProgressBar) findView(R.id.progressBar);
		this.refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
		this.recyclerView = (RecyclerView) findView(R.id.recycler_view);
		this.emptyView = findView(R.id.layout_empty);
	}

	public final void findViews() {
		this.refreshLayout.setColorSchemeResources(R.color.load1, R.color.load2, R.color.load3, R.color.load4);
		initLayoutManager();
		initAdapter();
		// The footer is created after the adapter. replaceList and appendList reset its state to
		// "0" each time before adding it.
		ConnSuccPersonModel connSuccPersonModel = new ConnSuccPersonModel(4, "0", 17);
		this.footerModel = connSuccPersonModel;
	}

	public final void initLayoutManager() {
		this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		addDivider(this.recyclerView);
	}

	public final void initAdapter() {
		ConnectedPersonAdapter connectedPersonAdapter = new ConnectedPersonAdapter(getActivity());
		this.adapter = connectedPersonAdapter;
		this.recyclerView.setAdapter(connectedPersonAdapter);
	}

	public void stopRefresh() {
		this.refreshLayout.setRefreshing(false);
	}

	public void finishRefresh() {
		stopRefresh();
	}

	/**
	 * For a non-empty input, the list ends with the footer in load-more state. For an empty input
	 * nothing is left, not even the footer, and the adapter is emptied.
	 */
	public void replaceList(List<ConnSuccPersonModel> list) {
		// The footer is detached first, so it is not kept after the clear and new rows never land
		// after it.
		removeFooter();
		this.personList.clear();
		prepareItems(list, 2);
		this.personList.addAll(list);
		if (!this.personList.isEmpty()) {
			this.footerModel.description = "0";
			this.footerModel.footText = this.loadMoreText;
			this.personList.add(this.footerModel);
		}
		refreshAdapter();
	}

	public void appendList(List<ConnSuccPersonModel> list) {
		// Removing the footer before addAll keeps it last: for example, 10 rows plus footer become
		// 10 rows, then 5 new rows, then the footer.
		removeFooter();
		prepareItems(list, 2);
		this.personList.addAll(list);
		if (!this.personList.isEmpty()) {
			this.footerModel.description = "0";
			this.footerModel.footText = this.loadMoreText;
			this.personList.add(this.footerModel);
		}
		refreshAdapter();
	}

	public void removeFooter() {
		this.personList.remove(this.footerModel);
		this.adapter.removeItem(this.footerModel);
	}

	public void refreshAdapter() {
		// The adapter is fully reset from personList each time rather than updated by difference.
		this.adapter.clearItems();
		this.adapter.addItems(this.personList);
	}

	/**
	 * Each row gets the item type. Type 2 fills a distance label, type 1 fills a time label, and
	 * any other type only sets itemType. Both fill methods skip rows whose description is already
	 * set.
	 */
	public final void prepareItems(List<ConnSuccPersonModel> list, int itemType) {
		for (ConnSuccPersonModel connSuccPersonModel : list) {
			connSuccPersonModel.itemType = itemType;
			if (itemType != 1) {
				if (itemType == 2) {
					fillDistanceDescription(connSuccPersonModel);
				}
			} else {
				fillTimeDescription(connSuccPersonModel);
			}
		}
	}

	public final void fillTimeDescription(ConnSuccPersonModel connSuccPersonModel) {
		if (TextUtils.isEmpty(connSuccPersonModel.description)) {
			connSuccPersonModel.description = getTimeLabel(connSuccPersonModel.datetime);
		}
	}

	public final String getTimeLabel(String datetime) {
		long parseTimestamp = DateUtils.parseTimestamp(datetime);
		// 604800 seconds is seven days. For example, a timestamp 700000 seconds old gives the
		// week-ago label, and one 3600 seconds old gives the recently label.
		if (DateUtils.currentUnixSeconds() - parseTimestamp > 604800L) {
			return App.appContext.getString(R.string.hot_spot_time_a_week_ago);
		}
		return App.appContext.getString(R.string.hot_spot_time_recently);
	}

	public final void fillDistanceDescription(ConnSuccPersonModel connSuccPersonModel) {
		if (TextUtils.isEmpty(connSuccPersonModel.description)) {
			// The int cast truncates the distance to whole meters, so 152.8 m yields "152"
			// followed by the unit string.
			connSuccPersonModel.description = ((int) calculateDistance(Double.valueOf(LocationController.getInstance().getLocation().lng), Double.valueOf(LocationController.getInstance().getLocation().lat), connSuccPersonModel.longitude, connSuccPersonModel.latitude)) + getStringRes(R.string.hot_spot_unit_meter);
		}
	}

	public final void addDivider(RecyclerView view) {
		// 15 dp is converted to pixels and used for both side margins of the divider.
		int dpToPx = AppUtil.dpToPx(App.appContext, 15.0f);
		DividerDecoration listDividerDecoration = new DividerDecoration.Builder(App.appContext)
				.setDividerSize(1)
				.setMargins(dpToPx, dpToPx)
				.setColor(R.color.widgetDividerLine)
				.build();
		view.addItemDecoration(listDividerDecoration);
	}

	public void showLoading() {
		// The bar becomes visible immediately, before the queued start message runs.
		this.progressBar.setVisibility(View.VISIBLE);
		this.progressHandler.sendEmptyMessage(11);
	}

	public void hideLoading() {
		// Message 13 is only queued while the bar hides right away; the handler later sets
		// progress to 100 and cancels the pending advance messages.
		this.progressHandler.sendEmptyMessage(13);
		this.progressBar.setVisibility(View.GONE);
	}

	// 11 starts the fake progress, 12 advances it, 13 finishes and hides it
	public Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Messages can arrive before bindViews has set the bar, so a null bar turns every
			// message into a no-op.
			if (ConnectionSuccessDelegate.this.progressBar == null) {
				return;
			}
			switch (message.what) {
				case 11:
					ConnectionSuccessDelegate.this.progressBar.setVisibility(View.VISIBLE);
					ConnectionSuccessDelegate.this.progressBar.setProgress(0);
					sendEmptyMessageDelayed(12, 200L);
					break;
				case 12:
					// Progress steps by 5 every 200 ms and wraps through modulo 101: 95 goes to
					// 100, then 100 goes to 4, so one sweep takes about 4 seconds.
					ConnectionSuccessDelegate.this.progressBar.setProgress((ConnectionSuccessDelegate.this.progressBar.getProgress() + 5) % 101);
					// Each advance reschedules itself, and only case 13 stops the loop by removing
					// the queued 12s.
					sendEmptyMessageDelayed(12, 200L);
					break;
				case 13:
					removeMessages(12);
					ConnectionSuccessDelegate.this.progressBar.setProgress(100);
					ConnectionSuccessDelegate.this.progressBar.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	};

	public void showEmptyState() {
		// The list is hidden and the empty layout shown; hideEmptyState reverses both.
		this.refreshLayout.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
		((TextView) findView(R.id.img_tip_no_connection_record)).setText(R.string.hot_spot_no_connection_record);
	}

	public void hideEmptyState() {
		this.emptyView.setVisibility(View.GONE);
		this.refreshLayout.setVisibility(View.VISIBLE);
	}

	public void openRecommendPage() {
		LocationPermissionHelper.getInstance().show(getActivity(), 2);
	}

	public void showErrorView() {
		// Errors reuse the empty layout and its no-record text.
		showEmptyState();
	}

	public void hideErrorView() {
		hideEmptyState();
	}

	public void showNotLoggedInView() {
		openRecommendPage();
	}

	/**
	 * The footer's state is its description: "0" load more (a tap on it loads the next page), "1"
	 * loading, "2" no more pages.
	 */
	public final void setFooter(String state, String text) {
		// Only the shared footer object changes. notifyDataSetChanged redraws the list, which
		// already holds that same instance.
		this.footerModel.description = state;
		this.footerModel.footText = text;
		this.adapter.notifyDataSetChanged();
	}

	public void showLoadingMore(String loadMore, String loading) {
		// The given load-more text is stored, so finishLoadMore and later list updates restore it.
		this.loadMoreText = loadMore;
		setFooter("1", loading);
	}

	public void finishLoadMore() {
		setFooter("0", this.loadMoreText);
	}

	public void showNoMoreData() {
		setFooter("2", App.appContext.getString(R.string.txt_no_more_to_show));
	}
}
