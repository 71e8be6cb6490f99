/*
 * Binds the rows of a LinkTarget list that can be reordered and swiped away, choosing each row's
 * image source by item type. Row taps are forwarded to an optional listener. The ItemMoveListener
 * callbacks edit the list from getItems and then report the same change to the adapter, so the
 * displayed rows stay in step with the data.
 */
package app.wifi.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quamenia.wifipartner.R;

import app.base.widget.CommonViewHolder;
import app.base.widget.MultiTypeSupport;
import app.base.widget.SimpleAdapter;
import app.msgcenter.item.LinkTarget;
import app.msgcenter.listener.ItemClickListener;
import app.util3.AppUtil;
import app.util3.ThumbnailCache;
import app.image.load.ImageCallback;
import app.image.load.ImageLoader;
import app.ui.touch.ItemMarker;
import app.ui.touch.ItemMoveListener;

public class ConnSuccMediaAdapter extends SimpleAdapter<LinkTarget> implements ItemMoveListener {

    public final ItemMarker dragHelper;

    public ConnSuccMediaAdapter(Context context, MultiTypeSupport multiTypeSupport
            , ItemMarker dragHelper) {
        super(context, multiTypeSupport);
        this.dragHelper = dragHelper;
        // Kept for the dp-to-pixel conversion in the thumbnail callback.
        this.context = context;
    }

    /**
     * Read when a row is tapped rather than when it is bound, so a listener set later also applies
     * to rows already on screen.
     */
    public ItemClickListener<LinkTarget> clickListener;

    @Override
    public void onItemSwiped(int position) {
        // The item is removed before notifying, so the adapter's count already matches the removal
        // it is told about.
        getItems().remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        // Remove-then-insert moves one item. For example, moving 0 to 2 in [A,B,C] gives [B,C] and
        // then [B,C,A]. Returning true accepts every move.
        LinkTarget item = getItemAt(fromPosition);
        getItems().remove(fromPosition);
        getItems().add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }


    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int itemLayoutId) {
        return super.onCreateViewHolder(parent, itemLayoutId);
    }

    public Context context;

    @Override
    public void bindItem(final CommonViewHolder holder, final LinkTarget item) {
        // Type 1 shows a fixed add icon, 3 loads a local image from uri, and 2 loads a sized image
        // from text. Other types leave the image untouched, but the click listener is still set.
        switch (item.type) {
            case 1:
                ImageLoader.loadImage(R.drawable.ic_conn_succ_add, holder.findImageView(R.id.image));
                break;
            case 3:
                ImageLoader.loadImageWithCallback(item.uri, holder.findImageView(R.id.image), new ImageCallback() {

                    @Override
                    public void onException(Exception e) {

                    }

                    @Override
                    public void onDrawable(Drawable drawable) {
                    }

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        if (bitmap != null) {
                            // The view shows a 100dp square centre-cropped thumbnail, while the
                            // cache receives the full decoded bitmap keyed by the item's uri.
                            Bitmap bitmap2 = ThumbnailUtils.extractThumbnail(bitmap, AppUtil.dpToPx(context, 100.0F), AppUtil.dpToPx(context, 100.0F));
                            holder.findImageView(R.id.image).setImageBitmap(bitmap2);
                            ThumbnailCache.getInstance().cacheThumbnail(item.uri, bitmap);
                        }
                    }
                });
                break;
            case 2:
                // A fixed size suffix is appended to the item's text to form the address, with
                // default_thumb as the placeholder and the error image.
                ImageLoader.loadImageSized(item.text + "!userface150", holder.findImageView(R.id.image), R.drawable.default_thumb, R.drawable.default_thumb);
                break;
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, item);
                }
            }
        });
    }

    public void setClickListener(ItemClickListener<LinkTarget> clickListener) {
        this.clickListener = clickListener;
    }
}
