package app.ui.connsucc;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.im.model.ConnSuccPersonModel;
import com.quamenia.wifipartner.im.model.SocialUserModel;
import com.quamenia.wifipartner.usu.model.BaseUserInfoModel;
import com.quamenia.wifipartner.views.AdIconView;

import app.ad.base.AdProvider;
import app.ad.cache.AdCache;
import app.ad.manager.AdViewHelper;
import app.base3.BasePage;
import app.location.LocationController;
import app.util3.DateUtils;
import app.util3.RvRuleConfig;
import app.wifi.adapter2.ConnSuccPersonAdapter;
import app.wifi.adapter2.ConnSuccTypeSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Page showing the "connected success" list with connected and nearby persons.
 */
public class ConnSuccFragment extends BasePage {

    // ===== Views =====
    public View rootView2;
    public TextView adTitleView;
    public AdIconView adIconView;
    public RecyclerView recyclerView;
    public ConnSuccPersonAdapter adapter;

    // ===== Data =====
    public ConnSuccPersonModel localUserModel;
    public int connectedCount;
    public ConnSuccPersonModel connectedFooter;
    public ConnSuccPersonModel nearbyFooter;
    public List<ConnSuccPersonModel> connectedList = new ArrayList<>();
    public List<ConnSuccPersonModel> nearbyList = new ArrayList<>();

    /**
     * Return the layout resource ID for this page.
     *
     * @return layout resource ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_conn_succ;
    }

    /**
     * Called when the page's view is created.
     * <p>
     * Initializes the view hierarchy, the adapter and the footer items.
     *
     * @param p0 LayoutInflater
     * @param p1 parent container
     * @param p2 saved instance state
     */
    @Override
    public void onCreateView(LayoutInflater p0, ViewGroup p1, Bundle p2) {
        super.onCreateView(p0, p1, p2);
        findViews();
        initData2();
    }

    /**
     * Find and initialize the view resources.
     */
    public final void findViews() {
        recyclerView = (RecyclerView) findView(R.id.a5v);
        inflateViews();
    }

    /**
     * Set up the layout manager and adapter, and create the footer items.
     */
    public final void initData2() {
        setupLayoutManager();
        setupAdapter();
        connectedFooter = new ConnSuccPersonModel(4, "0", 16);
        nearbyFooter = new ConnSuccPersonModel(4, "0", 17);
    }

    /**
     * Inflate the ad header views.
     */
    public final void inflateViews() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        rootView2 = inflater.inflate(R.layout.header_conn_succ_ad, null);
        adTitleView = (TextView) rootView2.findViewById(R.id.a0x);
        adIconView = (AdIconView) rootView2.findViewById(R.id.a21);
    }

    /**
     * Create the RecyclerView adapter with the ad header view.
     */
    public final void setupAdapter() {
        ConnSuccTypeSupport typeSupport = new ConnSuccTypeSupport();
        adapter = new ConnSuccPersonAdapter(getActivity(), typeSupport, rootView2);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Set up the linear layout manager for the RecyclerView.
     */
    public final void setupLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Remove the footer from the nearby list and adapter.
     */
    public void removeNearbyFooter() {
        nearbyList.remove(nearbyFooter);
        adapter.removeItem(nearbyFooter);
    }

    /**
     * Remove the footer from the connected list and adapter.
     */
    public void removeConnectedFooter() {
        connectedList.remove(connectedFooter);
        adapter.removeItem(connectedFooter);
    }

    /**
     * Refresh the RecyclerView adapter with the full data set.
     * <p>
     * Rebuilds the item list in this order:
     * self-user → connected header → ad → connected items → nearby items.
     */
    public void refreshList() {
        adapter.clearItems();
        // self user item at top
        if (localUserModel != null) {
            adapter.addItem(localUserModel);
        }
        // if there are connected users, show header
        if (connectedList != null && !connectedList.isEmpty()) {
            addConnectedHeader();
        }
        // insert ad if available
        if (AdCache.getSource(1) != null) {
            addAdIfNeeded();
        }
        adapter.addItems(connectedList);
        adapter.addItems(nearbyList);
    }

    /**
     * Add the ad item and bind the ad to the header if ads are not disabled.
     */
    public final void addAdIfNeeded() {
        try {
            if (RvRuleConfig.getInstance().isAdsOff()) {
                return;
            }
            // register the ad header as an adapter item
            ConnSuccPersonModel adModel = new ConnSuccPersonModel(7);
            adapter.getItems().add(adModel);
            // only bind ad if the title view is empty (no ad bound yet)
            String currentTitle = adTitleView.getText().toString();
            if (TextUtils.isEmpty(currentTitle)) {
                adIconView.setVisibility(View.VISIBLE);
                adIconView.setADIcon(AdCache.getSource(1).getType());
                AdViewHelper.getInstance().bindAd(
                        AdCache.getSource(1), rootView2, adTitleView, adIconView.adIconImage, null, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Insert the connected-users section header.
     */
    public final void addConnectedHeader() {
        ConnSuccPersonModel header = new ConnSuccPersonModel();
        header.itemType = 3;
        header.description = getStringRes(R.string.connected_people_header);
        adapter.getItems().add(header);
    }

    /**
     * Calculate the distance between two geographic coordinates.
     *
     * @param lng1 longitude of point 1
     * @param lat1 latitude of point 1
     * @param lng2 longitude of point 2
     * @param lat2 latitude of point 2
     * @return distance in meters
     */
    public double distanceMeters(double lng1, double lat1, double lng2, double lat2) {
        final double EARTH_RADIUS = 6378137.0;
        double radLat1 = (lat1 * Math.PI) / 180.0;
        double radLat2 = (lat2 * Math.PI) / 180.0;
        double sinLat = Math.sin((radLat1 - radLat2) / 2.0);
        double sinLng = Math.sin((lng1 - lng2) * Math.PI / 180.0 / 2.0);
        return EARTH_RADIUS * 2.0 * Math.asin(
                Math.sqrt(sinLat * sinLat + Math.cos(radLat1) * Math.cos(radLat2) * sinLng * sinLng));
    }

    /**
     * Called when an ad is ready to display.
     * <p>
     * Refreshes the list and binds the ad content to the header views.
     *
     * @param ad      the ad provider
     * @param success unused flag
     */
    public void onAdShown(AdProvider ad, boolean success) {
        refreshList();
        // bind ad content if title is still empty
        String currentTitle = adTitleView.getText().toString();
        if (TextUtils.isEmpty(currentTitle)) {
            adIconView.setVisibility(View.VISIBLE);
            adIconView.setADIcon(ad.getType());
            AdViewHelper.getInstance().bindAd(ad, rootView2, adTitleView, adIconView.adIconImage, null, 1);
        }
    }

    /**
     * Assign item types and fill in display data for a person list.
     * <p>
     * Marks each person as either "connected" (type 1) or "nearby" (type 2),
     * and fills in the display label (time text or distance text).
     *
     * @param persons the list of person models to process
     * @param type    the item type (1=connected, 2=nearby)
     */
    public final void setItemTypes(List<ConnSuccPersonModel> persons, int type) {
        for (ConnSuccPersonModel person : persons) {
            person.itemType = type;
            switch (type) {
                case 1:
                    // connected list: show connection time
                    fillTime(person);
                    break;
                case 2:
                    // nearby list: show distance
                    fillDistance(person);
                    break;
            }
        }
    }

    /**
     * Set the description to a time text if it is empty.
     *
     * @param person the person model to update
     */
    public final void fillTime(ConnSuccPersonModel person) {
        if (TextUtils.isEmpty(person.description)) {
            String formatted = formatTime(person.datetime);
            person.description = formatted;
        }
    }

    /**
     * Convert a datetime string to a relative time description.
     *
     * @param datetime the datetime string
     * @return one string if more than a week (604800 s) has passed, another otherwise
     */
    public final String formatTime(String datetime) {
        long timestamp = DateUtils.parseTimestamp(datetime);
        long now = DateUtils.currentUnixSeconds();
        long weekAgo = 604800;
        return now - timestamp > weekAgo ? App.appContext.getString(R.string.conn_time_week_ago) : App.appContext.getString(R.string.conn_time_recently);
    }

    /**
     * Set the description to the distance from the current location if it is empty.
     *
     * @param person the person model to update
     */
    public final void fillDistance(ConnSuccPersonModel person) {
        if (TextUtils.isEmpty(person.description)) {
            double distance = distanceMeters(
                    Double.valueOf(LocationController.getInstance().getLocation().lng),
                    Double.valueOf(LocationController.getInstance().getLocation().lat),
                    person.longitude,
                    person.latitude
            );
            person.description = (int) distance + getStringRes(R.string.distance_unit_meter);
        }
    }

    /**
     * Populate the nearby persons list.
     * <p>
     * Adds the nearby header (if list is empty), removes the old footer,
     * appends the new nearby persons, adds the footer, then refreshes.
     *
     * @param personList the list of nearby persons to add
     */
    public void onNearbyLoaded(List<ConnSuccPersonModel> personList) {
        if (nearbyList.size() == 0) {
            ConnSuccPersonModel header = new ConnSuccPersonModel();
            header.itemType = 3;
            header.description = getStringRes(R.string.nearby_people_header);
            nearbyList.add(header);
        }
        // remove existing footer
        removeNearbyFooter();
        // assign item type 2 (nearby) and fill in distance descriptions
        setItemTypes(personList, 2);
        // append items
        nearbyList.addAll(personList);
        // add footer if list is not empty
        if (!nearbyList.isEmpty()) {
            nearbyFooter.description = "0";
            nearbyList.add(nearbyFooter);
        }
        // set connected footer description if list is not empty
        if (!connectedList.isEmpty()) {
            connectedFooter.description = "0";
        }
        refreshList();
    }

    /**
     * Populate the connected persons list.
     * <p>
     * Assigns type 1, appends the persons, moves the footer to the end,
     * and refreshes.
     *
     * @param personList the list of connected persons to add
     */
    public void onConnectedLoaded(List<ConnSuccPersonModel> personList) {
        setItemTypes(personList, 1);
        connectedList.addAll(personList);
        if (connectedCount != 0) {
            // remove existing footer before adding it again
            connectedList.remove(connectedFooter);
        }
        connectedFooter.description = "0";
        connectedList.add(connectedFooter);
        connectedCount = connectedList.size();
        // set nearby footer description if nearby list is not empty
        if (!nearbyList.isEmpty()) {
            nearbyFooter.description = "0";
        }
        refreshList();
    }

    /**
     * Set the local user shown at the top of the list.
     *
     * @param uid      the user ID
     * @param userInfo user info (may be null)
     * @param wifiInfo the current WiFi access point
     */
    public void setSelfUser(String uid, BaseUserInfoModel userInfo, AccessPoint wifiInfo) {
        localUserModel = new ConnSuccPersonModel();
        localUserModel.itemType = 5;
        localUserModel.uid = uid;
        localUserModel.bssid = wifiInfo.getBSSID();
        localUserModel.ssid = wifiInfo.getSSID();
        if (userInfo == null) {
            // no user info: use the uid as the username
            SocialUserModel user = new SocialUserModel();
            user.setSignature("");
            user.setUid(uid);
            user.setUsername(uid);
            localUserModel.user = user;
        } else {
            // use the given user info
            SocialUserModel user = new SocialUserModel();
            user.setSignature(userInfo.getSignature());
            user.setUid(uid);
            user.setUsername(userInfo.getUsername());
            localUserModel.user = user;
        }
    }
}
