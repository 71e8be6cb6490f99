/*
 * Saves an image as a PNG under AppCache/Img on external storage, working on a background thread.
 * The image comes either from a "data:image" base64 string or from a path loaded through
 * ImageLoader. Results return through the Handler: what 1 carries the saved path, shows a success
 * toast and asks the media scanner to index the file; what 2 shows a failure toast. saveImage
 * rejects an unmounted card or an empty path before starting the thread.
 */
package app.util3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import app.image.load.ImageCallback;
import app.image.load.ImageLoader;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class ImageSaver {
    public static volatile ImageSaver instance;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * the toasts and the scan broadcast run on that thread rather than on the worker thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String path = (String) msg.obj;
                    ToastUtil.getInstance().showToast(App.appContext, App.appContext.getString(R.string.download_succ) + path, Toast.LENGTH_LONG);
                    scanMediaFile(path);
                    break;
                case 2:
                    ToastUtil.getInstance().showToast(App.appContext, App.appContext.getString(R.string.save_failed), Toast.LENGTH_LONG);
                    break;
            }
        }
    };

    /**
     * The volatile field makes the double check work: a thread that sees a non-null instance also
     * sees it fully constructed.
     */
    public static ImageSaver getInstance() {
        // double check
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    instance = new ImageSaver();
                }
            }
        }
        return instance;
    }

    /*判断手机是否有SD卡*/
    public boolean isExternalStorageMounted() {
        boolean state = false;
        try {
            // Any exception from the storage-state query is treated as not mounted.
            state = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
        }
        return state;
    }
    public void scanMediaFile(String path){
        try {
            // Builds a file URI from the absolute path and broadcasts a scan request so that media
            // apps pick up the new file.
            Uri data = Uri.parse("file://" + path);
            App.appContext.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the last '/'-separated segment, so "a/b/c.jpg" gives "c.jpg" and a string with no
     * '/' comes back whole.
     */
    public final String getFileName(String pathandname){

        if (TextUtils.isEmpty(pathandname)) {
            return "";
        }
        String[] strs = pathandname.split("/");
        return strs[strs.length-1];
    }

    public void saveImage(final String path){
        LogUtil.logDebug("TAG","whd >>img path:"+path);
        if (!isExternalStorageMounted() ||TextUtils.isEmpty(path)) {
            handler.sendEmptyMessage(2);
            return;
        }
        // Base64 data gets a name made of the current milliseconds plus ".png". Any other path
        // keeps its last segment, including its original extension, even though the bytes are
        // always written as PNG.
        final String filename = path.contains("data:image") ? System.currentTimeMillis() + ".png" : getFileName(path);
        if(TextUtils.isEmpty(filename)){
            handler.sendEmptyMessage(2);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedOutputStream bos = null;
                Bitmap bitmap = null;
                try {
                    if(path.contains("data:image")) {
                        // Takes the text after "base64,". If that marker is missing, index 1
                        // throws, and the catch below sends message 2.
                        bitmap = decodeBase64Bitmap(path.split("base64,")[1]);
                    }else {
                        // onBitmap stores the result in a local holder; this thread waits for a
                        // callback before the null check below reads it.
                        final Bitmap[] loaded = new Bitmap[1];
                        // All three callbacks count down, so await returns after whichever one
                        // fires first. onDrawable and onException leave loaded[0] null, which ends
                        // in the failure message.
                        final CountDownLatch latch = new CountDownLatch(1);
                        ImageLoader.preloadImage(path, new ImageCallback() {
                            @Override
                            public void onBitmap(Bitmap bitmap) {
                                loaded[0] = bitmap;
                                latch.countDown();
                            }

                            @Override
                            public void onDrawable(Drawable drawable) {
                                latch.countDown();
                            }

                            @Override
                            public void onException(Exception e) {
                                latch.countDown();
                            }
                        });
                        // countDown happens-before the return of await, so the bitmap written on
                        // the loader's thread is visible when read here.
                        latch.await();
                        bitmap = loaded[0];
                    }
                    if (bitmap == null) {
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "AppCache", "Img");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String fileName = file.getPath() + File.separator + filename;
                    bos = new BufferedOutputStream(
                            new FileOutputStream(fileName));
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = fileName;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                    e.printStackTrace();
                } finally {
                    // Runs on both success and failure, so the stream opened above is flushed and
                    // closed either way; an error while closing is only logged.
                    if (bos != null) {
                        try {
                            bos.flush();
                            bos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 根据bitString获取bitmap
     */
    public  Bitmap decodeBase64Bitmap(String bitString){
        Bitmap bit = null;
        try {
            // Malformed base64 throws and is caught, and decodeByteArray returns null for bytes it
            // cannot decode; both cases return null and make saveImage report failure.
            byte[]bitArray = Base64.decode(bitString,Base64.DEFAULT);
            bit = BitmapFactory.decodeByteArray(bitArray, 0, bitArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bit;
    }

}
