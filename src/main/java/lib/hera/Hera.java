package lib.hera;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

import com.quamenia.wifipartner.R;

import app.util3.DeviceInfo;

/**
 * The debug screen's "authorise sharing" dialog: it shows the app icon and the device id that a
 * debug session is tied to, and tells the handler once the image is in place.
 */
public final class Hera {

    private Hera() {
    }

    /**
     * Told when the dialog's image has been set; imageUrl is null for the bundled icon.
     */
    public interface AuthHandler {
        void onImageLoaded(ImageView imageView, String imageUrl);
    }

    public static void showAuthDialog(Activity activity, AuthHandler handler) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.mipmap.ic_launcher);
        new AlertDialog.Builder(activity)
                .setTitle("设备信息")
                .setMessage(DeviceInfo.getInstance().getDeviceId())
                .setView(imageView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        handler.onImageLoaded(imageView, null);
    }
}
