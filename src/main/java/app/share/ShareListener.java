/*
 * Adapts the share SDK's platform-based callbacks into four abstract methods that take
 * ZlShareMedia, converting each platform with ZlShareMedia.from before forwarding. Subclasses
 * implement only the ZlShareMedia versions. defaultListener is one shared instance that logs
 * success and failure and ignores start and cancel.
 */
package app.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dradera.umshare.ZlShareMedia;

import app.util2.Logger;

public abstract class ShareListener implements UMShareListener
{
    /**
     * ShareUtil2 substitutes this whenever a caller passes a null listener.
     */
    public static ShareListener defaultListener = new ShareListener()
    {
        @Override
        public void onStarted(ZlShareMedia media)
        {

        }

        @Override
        public void onSucceeded(ZlShareMedia media)
        {
            Logger.info("ShareUtil", "onResult: " + media);
        }

        @Override
        public void onFailed(ZlShareMedia media, Throwable t)
        {
            Logger.error("ShareUtil", "onError: " + media);
        }

        @Override
        public void onCancelled(ZlShareMedia media)
        {
        }
    };

    @Override
    public void onStart(SHARE_MEDIA platform)
    {
        onStarted(ZlShareMedia.from(platform));
    }

    @Override
    public void onResult(SHARE_MEDIA platform)
    {
        onSucceeded(ZlShareMedia.from(platform));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t)
    {
        // The throwable is forwarded unchanged alongside the converted media.
        onFailed(ZlShareMedia.from(platform), t);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform)
    {
        onCancelled(ZlShareMedia.from(platform));
    }

    public abstract void onStarted(ZlShareMedia media);

    public abstract void onSucceeded(ZlShareMedia media);

    public abstract void onFailed(ZlShareMedia media, Throwable t);

    public abstract void onCancelled(ZlShareMedia media);
}
