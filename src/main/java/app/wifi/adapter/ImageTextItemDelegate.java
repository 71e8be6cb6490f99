/*
 * Binds channel items into one image-and-text layout with a single view type. The sort-order value
 * is set as the image's drawable resource id, the title goes into the title view, and the image
 * URL goes into the ssid text view.
 */
package app.wifi.adapter;

import android.text.TextUtils;
import android.view.View;

import com.quamenia.wifipartner.R;

import app.base2.device.BaseDeviceAdapter;
import app.base2.device.DeviceViewHolder;
import app.channel.ChannelItem;

public class ImageTextItemDelegate extends BaseDeviceAdapter<ChannelItem> {
    @Override
    public int getLayoutId(int position) {
        return R.layout.item_feed_image_text;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void bindItem(DeviceViewHolder holder, ChannelItem item) {
        holder.findImageView(R.id.feedback_image).setImageResource(item.getSortOrder());
        holder.findTextView(R.id.feedback_title).setText(item.getTitle());
        holder.findTextView(R.id.tv_ssid).setText(item.getImageUrl());
        // Shows the extra text view with the source only when the source is non-empty, and hides
        // it otherwise so recycled rows do not keep an old value.
        if (TextUtils.isEmpty(item.getSource())) {
            holder.findTextView(R.id.empty_text).setVisibility(View.GONE);
        } else {
            holder.findTextView(R.id.empty_text).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.empty_text).setText(item.getSource());
        }

    }
}
