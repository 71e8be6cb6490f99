/*
 * Shows the current Wi-Fi connection in a small card. The factory stores the network mode and SSID
 * in the fragment arguments, onCreate reads them back, and once the view exists updateStatus fills
 * in the name, icon and detail text. The app-name label is shown only when the first "appicon"
 * menu group's first item is tagged "show".
 */
package app.gold.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.dradera.menuwrap.bean.MenuWrap;

import app.menu.SystemScenePopMenu;

import java.util.List;

import app.util2.ListUtils;
import app.image.load.ImageLoader;
import app.image.load.ImageOptions;

public class NetworkStatusFragment extends Fragment {

    private int netType;
    private String ssid;

    private TextView ssidText;
    private TextView statusText;
    private TextView detailText;
    private ImageView iconView;
    private TextView appNameView;

    /**
     * Built when the field is initialised, with the application instance rather than the host
     * activity, so it is ready before onCreate runs.
     */
    private SystemScenePopMenu menuRepository = new SystemScenePopMenu(App.getInstance());

    /**
     * Only a networkMode of 1 selects the protected icon and detail text in updateStatus; every
     * other value gets the plain icon and empty texts.
     */
    public static NetworkStatusFragment newInstance(int networkMode, String ssid) {
        NetworkStatusFragment fragment = new NetworkStatusFragment();
        Bundle args = new Bundle();
        args.putInt("netType", networkMode);
        args.putString("ssid", ssid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through newInstance; without arguments getArguments()
        // returns null and this line throws.
        netType = getArguments().getInt("netType");
        ssid = getArguments().getString("ssid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // bindViews must run first, because updateStatus writes to the view fields it assigns.
        updateStatus();
    }

    private void bindViews(View view) {
        iconView = view.findViewById(R.id.riv_wifi);
        ssidText = view.findViewById(R.id.tv_network_name);
        statusText = view.findViewById(R.id.tv_status);
        detailText = view.findViewById(R.id.tv_detail);
        appNameView = view.findViewById(R.id.tv_app_name);
    }

    private void updateStatus() {
        String wifiName = "";
        // An empty SSID and the literal "<unknown ssid>" both show as a blank name rather than raw
        // text.
        if (!TextUtils.isEmpty(ssid) && !"<unknown ssid>".equals(ssid)) {
            wifiName = ssid;
        }
        ssidText.setText(wifiName);

        // 更新状态
        if (netType == 1) {
            ImageLoader.display(R.drawable.ic_wifi_protect2, iconView, new ImageOptions());
            statusText.setText("");
            detailText.setText("\u6b63\u5728\u4f18\u5316\u7f51\u7edc\u6a21\u5757");
        } else {
            ImageLoader.display(R.drawable.ic_wifi_normal, iconView, new ImageOptions());
            statusText.setText("");
            detailText.setText("");
        }

        List<MenuWrap> menuWrapList = menuRepository.getMenuWrapList();

        // 只看第一个 appicon 菜单的标签
        if (ListUtils.isNotEmpty(menuWrapList)) {
            for (MenuWrap menuWrap : menuWrapList) {
                if (!"appicon".equals(menuWrap.newMenuModel.group_title)) {
                    continue;
                }

                // Only the first item of the first appicon group is read; return skips the
                // INVISIBLE fallback, and break stops the scan so a later appicon group tagged
                // "show" never counts.
                if ("show".equals(menuWrap.newMenuModel.items.get(0).primary.tags)) {
                    appNameView.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            }
        }
        // Reached for an empty list, a list with no appicon group, or a first appicon item whose
        // tag is not "show"; INVISIBLE keeps the label's layout space.
        appNameView.setVisibility(View.INVISIBLE);
    }
}
