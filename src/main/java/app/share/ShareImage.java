/*
 * Holds one bitmap twice, as the share SDK's image object and as the raw bitmap that ShareUtil2
 * can downscale.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.media.UMImage;

public class ShareImage {
	public UMImage umImage;
	public Bitmap bitmap;

	public ShareImage(Context context, Bitmap bitmap) {
		umImage = new UMImage(context, bitmap);
		this.bitmap = bitmap;
	}
}
