/*
 * Static helpers around the share SDK build image or web-page media, attach a 300 by 300
 * thumbnail, and start a ShareAction on the chosen platform with the default listener used when
 * none is given. The configure methods register platform credentials, and handleActivityResult
 * forwards activity results to the SDK.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dradera.umshare.ZlShareMedia;

import app.util2.Logger;

public class ShareUtil2
{
	public static void shareImage(ZlShareMedia platform, Activity activity, Bitmap bmp, ShareListener listener)
	{
		if (listener == null)
		{
			listener = ShareListener.defaultListener;
		}
		UMImage image = new UMImage(activity, bmp);

		// The thumbnail is stretched to exactly 300x300 whatever the source aspect ratio, so a
		// 600x300 bitmap is squashed horizontally.
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, 300, 300, true);
		UMImage thumbImage = new UMImage(activity, thumb);
		image.setThumb(thumbImage);

		new ShareAction(activity)
			.withMedia(image)
			.setPlatform(platform.umShareMedia)
			.setCallback(listener)
			.share();
	}

	public static void shareWebPage(ZlShareMedia platform, Activity activity, String url, ShareImage image, String title, String description, ShareListener listener)
	{
		UMWeb web = new UMWeb(url);
		web.setTitle(title);//标题
		if (image != null)
		{
			// A raw bitmap is preferred so it can be downscaled; otherwise the prebuilt SDK image
			// is used as the thumbnail at its own size.
			if (image.bitmap != null)
			{
				Bitmap thumb = Bitmap.createScaledBitmap(image.bitmap, 300, 300, true);
				UMImage thumbImage = new UMImage(activity, thumb);
				web.setThumb(thumbImage);  //缩略图
			}
			else
			{
				web.setThumb(image.umImage);  //缩略图
			}
		}
		// A null or empty description is replaced with a single space instead of being left unset.
		if (TextUtils.isEmpty(description) == false)
		{
			web.setDescription(description);//描述
		}
		else
		{
			web.setDescription(" ");//描述
		}

		if (listener == null)
		{
			listener = ShareListener.defaultListener;
		}

		new ShareAction(activity)
			.withMedia(web)
			.setPlatform(platform.umShareMedia)
			.setCallback(listener)
			.share();
	}

	public static void configureWeixin(String appId, String appSecret)
	{
		PlatformConfig.setWeixin(appId, appSecret);
	}

	public static void configureQZone(String appId, String appSecret)
	{
		PlatformConfig.setQQZone(appId, appSecret);
	}

	public static void setQQFileProvider(String name)
	{
		PlatformConfig.setQQFileProvider(name);
	}

	public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		// The host activity must call this from its own onActivityResult for the SDK to receive
		// these results.
		Logger.info("ShareUtil", "onActivityResult: " + requestCode + ", " + resultCode);

		UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
	}
}
