/*
 * Shows each File in the list as an item_cache_file row with just the file's name.
 */
package app.msgcenter.adapter;

import android.content.Context;

import com.quamenia.wifipartner.R;

import java.io.File;

import app.base.widget.CommonViewHolder;
import app.base.widget.SimpleAdapter;

public class CacheFileAdapter extends SimpleAdapter<File> {

    public CacheFileAdapter(Context context) {
        super(context, R.layout.item_cache_file);
    }

    @Override
    public void bindItem(CommonViewHolder holder, File item) {
        // A null entry sets no text, so the row keeps whatever name its views already held.
        if (item != null) {
            holder.findTextView(R.id.tv_file_name).setText(item.getName());
        }
    }
}
