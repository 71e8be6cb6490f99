/*
 * Builds a tab-icon StateListDrawable whose normal and selected images come from the first two
 * items of a NewMenuModel and load asynchronously. Each load callback, on success or failure,
 * marks its side ready and calls buildStates. buildStates adds states only once both sides are
 * ready. A missing second item counts as ready from the start. A failed normal image also hides
 * the given view.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;

import app.image.load.ImageOptions;
import app.image.load.ImageLoader;
import app.image.load.DrawableCallback;
import app.network4.RequestInterceptor;
import app.util2.ListUtils;
import app.util2.Logger;

public class TabIconDrawable extends StateListDrawable {
	public Drawable normalIcon;
	public Drawable selectedIcon;
	public boolean normalReady;
	public boolean selectedReady;
	
	public TabIconDrawable(final Context context, final View view, NewMenuModel menu) {
		// get(0) runs without a size check, so items must hold at least one entry.
		MenuItemModel itemNormal = menu.items.get(0);
		MenuItemModel itemSelected = null;
		if (ListUtils.size(menu.items) > 1) {
			itemSelected = menu.items.get(1);
		}
		// A null item needs no load, so its side starts ready. With a single item, selectedReady
		// is true and the normal callback alone triggers the build.
		normalReady = itemNormal == null;
		selectedReady = itemSelected == null;
		if (itemNormal != null) {
			String icon0 = itemNormal.primary.icon;
			ImageLoader.load(RequestInterceptor.rewriteUrl(icon0), new ImageOptions(context), new DrawableCallback() {
				@Override
				public void onLoaded(Object value) {
					normalReady = true;
					Logger.log("第3tab", "normal onResourceReady");
					if (value instanceof Drawable) {
						normalIcon = (Drawable) value;
						// Animatable results are started so they play inside the tab.
						if (value instanceof Animatable) {
							((Animatable) value).start();
						}
					}
					buildStates();
				}

				@Override
				public void onException(Exception e) {
					normalReady = true;
					// Only a failed normal image hides the view. A failed selected image just
					// leaves that state out.
					view.setVisibility(View.GONE);
					buildStates();
					Logger.error("第3tab", "icon0加载失败");
				}
			});
		}
		if (itemSelected != null) {
			String icon1 = itemSelected.primary.icon;
			ImageLoader.load(RequestInterceptor.rewriteUrl(icon1), new ImageOptions(context), new DrawableCallback() {
				@Override
				public void onLoaded(Object value) {
					Logger.log("第3tab", "selected onResourceReady");
					selectedReady = true;
					if (value instanceof Drawable) {
						selectedIcon = (Drawable) value;
						if (value instanceof Animatable) {
							((Animatable) value).start();
						}
					}
					buildStates();
				}

				@Override
				public void onException(Exception e) {
					Logger.error("第3tab", "icon1加载失败");

					selectedReady = true;
					buildStates();
				}
			});
		}
	}

	public final void buildStates() {
		if (normalReady && selectedReady) {
			if (selectedIcon != null) {
				// StateListDrawable uses the first matching entry, so the selected state must come
				// before the catch-all empty set. In the reverse order, the empty set would match
				// every state.
				addState(new int[] { android.R.attr.state_selected }, selectedIcon);
			}
			if (normalIcon != null) {
				addState(new int[] {}, normalIcon);
			}
		}
	}
}
