/*
 * Binds a scanned network device (WifiNetEntry) into a device row that shows its IP, a display
 * name, a subtitle, its MAC and an icon. bindItem picks the name and subtitle from the entry's
 * label, its priority and the scan result. It then calls bindMacInfo, which may replace the name
 * and icon with data from macInfoCache, looked up by MAC address. Whether the entry has a MAC
 * decides if the row is enabled and shows an arrow on the subtitle. Every position uses the single
 * layout item_device_2 and view type 0.
 */
package app.wifi.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.bean.MacInfo;

import java.util.HashMap;
import java.util.Map;

import app.base2.device.BaseDeviceAdapter;
import app.base2.device.DeviceViewHolder;
import app.wifi.portal.util.WifiNetEntry;
import app.image.load.ImageLoader;

public class DeviceItemBinder extends BaseDeviceAdapter<WifiNetEntry> {
    /**
     * Vendor info keyed by the MAC string. An entry whose MAC has no entry here keeps the default
     * icon and the name chosen in bindItem.
     */
    public Map<String, MacInfo> macInfoCache = new HashMap<>();

    @Override
    public void bindItem(DeviceViewHolder holder, WifiNetEntry item) {

        holder.findTextView(R.id.ip).setText(item.scanResult.getIp());
        // The name falls back from hostname to manufacturer to the unnamed-device string, and
        // empty strings count as missing. For example, an empty hostname with a manufacturer set
        // shows the manufacturer.
        String showName = !TextUtils.isEmpty(item.scanResult.hostname) ? item.scanResult.hostname :
                !TextUtils.isEmpty(item.scanResult.manufacturer) ? item.scanResult.manufacturer :
                        App.getInstance().getString(R.string.test_unnamed_device);
        holder.findTextView(R.id.name).setText(showName);

        boolean hasMac = !TextUtils.isEmpty(item.scanResult.getMac());
        // A non-empty label wins over every priority-based subtitle. Otherwise priority 1 is
        // tagged as the gateway, 2 as this phone, and any other priority shows the operation hint
        // only when a MAC is known.
        if (TextUtils.isEmpty(item.label))
            switch (item.priority) {
                case 1:
                    holder.findTextView(R.id.subname).setText(R.string.tag_gateway);
                    break;

                case 2:
                    String modelin = "";
                    // The space is added only when both BRAND and MODEL are non-empty, so a
                    // missing part leaves no stray space; the result replaces the name set above.
                    if (!TextUtils.isEmpty(Build.BRAND) && !TextUtils.isEmpty(Build.MODEL)) modelin = " ";
                    String name = Build.BRAND + modelin + Build.MODEL;
                    if (!TextUtils.isEmpty(name)) {
                        holder.findTextView(R.id.name).setText(name);
                    }
                    holder.findTextView(R.id.subname).setText(R.string.tag_phone);
                    // Clearing hasMac disables the phone's own row and drops its arrow, even when
                    // its MAC is known.
                    hasMac = false;
                    break;

                default:
                    if (hasMac)
                        holder.findTextView(R.id.subname).setText(R.string.device_operation);
                    else
                        holder.findTextView(R.id.subname).setText(null);
                    break;
            }
        else holder.findTextView(R.id.subname).setText(item.label);

        bindMacInfo(holder, item);

        if (hasMac) {
            holder.itemView.setEnabled(true);
            Drawable draw = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.shape_arrow);
            // setCompoundDrawables draws nothing for a drawable with zero bounds, so the bounds
            // are set to the drawable's minimum size first.
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            holder.findTextView(R.id.subname).setCompoundDrawables(null, null, draw, null);

        } else {
            holder.itemView.setEnabled(false);
            holder.findTextView(R.id.subname).setCompoundDrawables(null, null, null, null);
        }
    }

    public final void bindMacInfo(DeviceViewHolder holder, WifiNetEntry entry) {
        holder.findTextView(R.id.mac).setText(entry.scanResult.getMac());
        // The default icon is set first so that a recycled row does not keep the previous device's
        // image when no cache entry matches.
        holder.findImageView(R.id.icon).setImageResource(R.drawable.icon_device_unvalible);
        if (null != entry.scanResult) {
            if (!TextUtils.isEmpty(entry.scanResult.getMac())) {
                if (entry.priority != 2) {  //本机过滤
                    MacInfo macInfo = macInfoCache.get(entry.scanResult.getMac());
                    if (null != macInfo) {
                        // The name order here differs from bindItem: hostname first, then
                        // macname_zh, then macname, then the unnamed-device string.
                        String deviceName = macInfo.macname;
                        if (!TextUtils.isEmpty(entry.scanResult.hostname)) {
                            deviceName = entry.scanResult.hostname;
                        } else if (!TextUtils.isEmpty(macInfo.macname_zh)) {
                            deviceName = macInfo.macname_zh;
                        }

                        if (TextUtils.isEmpty(deviceName))
                            deviceName = App.appContext.getString(R.string.test_unnamed_device);
                        holder.findTextView(R.id.name).setText(deviceName);

                        ImageLoader.loadImageSized(macInfo.pic, holder.findImageView(R.id.icon),
                                R.drawable.icon_device_unvalible, R.drawable.icon_device_unvalible);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // One layout is returned for every viewType, matching getViewType, which returns 0 for
        // every index.
        return R.layout.item_device_2;
    }

    @Override
    public int getViewType(int indexItem) {
        return 0;
    }
}
