package app.util3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import g.x.a.callbacks.UriListCallback;

/**
 * Takes a photo or picks one from the gallery for an activity and reports it as a file URI; the
 * activity forwards its onActivityResult here.
 */
public final class ImagePicker {

    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_GALLERY = 3002;

    private final Activity activity;
    private final UriListCallback callback;
    private File cameraFile;

    public ImagePicker(Activity activity, UriListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void openCamera() {
        File dir = activity.getExternalFilesDir(null);
        cameraFile = new File(dir != null ? dir : activity.getFilesDir(),
                "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(activity, cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        start(intent, REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            callback.onFailed(String.valueOf(e.getMessage()));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.exists()) {
                callback.onUriLoaded(Uri.fromFile(cameraFile));
            } else {
                callback.onFailed("");
            }
            return;
        }
        Uri uri = data == null ? null : data.getData();
        String path = uri == null ? null : UriPathResolver.getPath(activity, uri);
        if (TextUtils.isEmpty(path)) {
            callback.onFailed("");
        } else {
            callback.onUriLoaded(Uri.fromFile(new File(path)));
        }
    }
}
