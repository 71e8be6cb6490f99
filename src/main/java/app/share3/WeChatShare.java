/*
 * Builds WeChat share requests and sends them through the application's shared WeChat API object.
 * shareByType is the entry point: it stops with a toast when WeChat is not installed, then picks
 * image, plain link or link-with-thumbnail sharing, each aimed at the Timeline scene. Each share
 * method fills a WXMediaMessage and wraps it in a SendMessageToWX.Req with a transaction string,
 * the message and the scene. It then logs and swallows any exception raised while sending. Callers
 * reach the class through a lazily created singleton.
 */
package app.share3;

import com.quamenia.wifipartner.R;

import android.graphics.Bitmap;
import android.os.Environment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.quamenia.wifipartner.App;

import app.config3.SharePaths;
import app.toast.ToastUtil;
import app.util3.ImageStore;
import app.util3.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

@Deprecated
public class WeChatShare {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    public volatile static WeChatShare instance = null;

    public final int quality = 80;

    public WeChatShare() {
    }

    public static WeChatShare getInstance() {
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare();
                }
            }
        }
        return instance;
    }

    /**
     * Encodes the bitmap as lossless PNG into memory and returns the bytes. When needRecycle is
     * true the bitmap is recycled after encoding, so the caller must not draw it again. A failure
     * while closing the stream is only logged.
     */
    public byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Makes a per-request transaction tag from the type followed by the current millisecond time;
     * for example, type "webpage" at time 1700 gives "webpage1700", and a null type yields the
     * time alone.
     */
    public final String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareImage(Bitmap bmp, int sceneFlag) {
        // The image is saved first through ImageStore under the name SharePaths.wxSharePath. The
        // path handed to WeChat is rebuilt by joining the external storage root with that same
        // name. If saving fails, a toast is shown and nothing is sent.
        File appDir = Environment.getExternalStorageDirectory();
        String fileName = SharePaths.wxSharePath;
        ImageStore imageStore = ImageStore.getInstance();
        boolean saved = imageStore.saveImage(bmp, fileName);
        if (!saved) {
            // 保存失败
            ToastUtil.showToast("");
            return;
        }
        File file = new File(appDir + File.separator + fileName);
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(file.getPath());
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        // The full image travels by file path, while a 200x200 copy serves as the thumbnail; the
        // scaling ignores the aspect ratio.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the bare millisecond time as the transaction, not the typed tag from
        // buildTransaction.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = sceneFlag;
        try {
            App.getInstance().getWxApi().sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a link card with a title and description and no thumbnail.
     */
    public void shareWebpage(String title, String updateUrl, String description, int sceneFlag) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = updateUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = sceneFlag;
        try {
            App.getInstance().getWxApi().sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void shareWebpageWithThumb(String title, String updateUrl, String description, Bitmap bmp, int sceneFlag) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = updateUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        // An 80x80 copy is encoded to PNG for thumbData; the recycle inside bitmapToPngBytes hits
        // only this copy, so the caller's bitmap stays usable.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 80, 80, true);
        LogUtil.logDebug("TAG", "whd >>shareBitmap Size:" + thumb.getByteCount());
        msg.thumbData = bitmapToPngBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = sceneFlag;
        try {
            App.getInstance().getWxApi().sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareByType(String title, String updateUrl, String description, Bitmap bmp, String type) {
        // The install check runs before dispatch, so no request is built when WeChat is missing; a
        // type other than the three cases does nothing.
        if (!App.getInstance().getWxApi().isWXAppInstalled()) {
            ToastUtil.showToast(App.getInstance().getString(R.string.wechat_not_installed));
            return;
        }
        switch (type) {
            case "img":
                shareImage(bmp, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case "link":
                shareWebpage(title, updateUrl, description, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case "link_img":
                shareWebpageWithThumb(title, updateUrl, description, bmp, SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                break;
        }
    }

}
