/*
 * Handles file-input requests and page events for a Tencent X5 WebView on behalf of a
 * BrowserCallback. The callback is cast to Activity and to Context, so it has to be both.
 * onShowFileChooser first asks for camera and storage permission when the callback is a
 * FragmentActivity. launchFileChooser then opens a system chooser with a content picker plus, when
 * possible, a camera capture into a new file under Pictures. The pick returns to that Activity's
 * onActivityResult under request code 278, not to this class; filePathsCallback, filePathCallback
 * and imagePath keep the pending callbacks and the camera path between launch and result. Title
 * and progress changes are passed on unchanged.
 */
package g.x.a.n0.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import g.x.a.n0.callback.BrowserCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageChromeClient extends WebChromeClient {
    public BrowserCallback browserCallback;
    public RxPermissions permissionHelper;
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathsCallback;
    public String imagePath;
    public Handler handler=new Handler();

    public ImageChromeClient(BrowserCallback browserCallback) {
        this.browserCallback = browserCallback;

        // Without a FragmentActivity the helper stays null, and file choosers open with no
        // permission request.
        if (this.browserCallback instanceof FragmentActivity) {
            this.permissionHelper = new RxPermissions((FragmentActivity) this.browserCallback);
        }
    }

    @Override
    public boolean onShowFileChooser(final WebView webView,
                                     final ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        //申请权限
        if (permissionHelper != null) {
            // requestEach emits one Permission per requested name and then completes. Example:
            // camera granted and storage denied end with granted false, so the callback gets null
            // and that file request ends as cancelled.
            permissionHelper.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Permission>() {
                        // Starts true and turns false on any denial; a stream that completes with no
                        // result counts as granted.
                        public boolean granted = true;

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Permission permissionResult) {
                            if (permissionResult.granted) {
                                granted = granted && permissionResult.granted;
                            } else if (permissionResult.shouldShowRequestPermissionRationale) {
                                granted = false;
                            } else {
                                granted = false;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            // The decision is made only once the stream completes, from all
                            // results seen.
                            if (granted) {
                                openChooserFor(ImageChromeClient.this, filePathCallback);
                            } else {
                                filePathCallback.onReceiveValue(null);
                            }
                        }
                    });
        } else {
            launchFileChooser(filePathCallback);
        }

        // Returning true tells the WebView that filePathCallback will be answered, either in
        // onComplete or through the chooser launch.
        return true;
    }

    /**
     * Static forwarder so the anonymous observer can reach launchFileChooser.
     */
    public static void openChooserFor(ImageChromeClient client, ValueCallback<Uri[]> filePathCallback) {
        client.launchFileChooser(filePathCallback);
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Older single-file entry point: stores the single-Uri callback and opens a plain picker
        // for any type, with no camera option.
        filePathCallback = uploadMsg;
        Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        ((Activity) browserCallback).startActivityForResult(Intent.createChooser(intent,"File Chooser"), 278);
    }

    /**
     * The name is "img_", a yyyyMMdd_HHmmss timestamp and "_"; createTempFile then adds a unique
     * suffix and ".jpg", so two calls in the same second still get distinct files. Throws
     * IOException if the file cannot be created in the public Pictures directory.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);


        return imageFile;
    }


    public final void launchFileChooser(ValueCallback<Uri[]> filePathCallback) {

        // A request that is still pending is answered with null before it is replaced, so the
        // WebView is not left waiting on it.
        if (this.filePathsCallback != null) {
            this.filePathsCallback.onReceiveValue(null);
        }
        this.filePathsCallback = filePathCallback;

        Context context = (Context) browserCallback;
        File imageFile;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera option is offered only if some activity can handle image capture.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            imageFile = null;
            try {
                imageFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", imagePath);
            } catch (IOException ex) {
                // If the file cannot be created, the camera option is dropped and only the content
                // picker remains.
                takePictureIntent = null;
            }

            if (imageFile != null) {

                // 储存拍照路径到路径数据
                imagePath = "file:" + imageFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

            } else {

                takePictureIntent = null;
            }
        }

        // The main picker accepts openable content of any MIME type.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            // An empty array leaves a chooser with only the content picker.
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        ((Activity) browserCallback).startActivityForResult(chooserIntent, 278);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);

        browserCallback.onTitleChanged(s);
    }

    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
        super.onProgressChanged(webView, i);

        // i is the load progress as the WebView reports it, passed on unchanged.
        browserCallback.onProgress(i);
    }
}
