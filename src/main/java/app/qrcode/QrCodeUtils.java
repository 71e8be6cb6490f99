package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code decoding with ZXing: from an image file (gallery) and from camera preview frames
 * (ScanFragment).
 */
public final class QrCodeUtils {
    static final String ARG_LAYOUT_ID = "layout_id";
    /** Longest side an image is scaled down to before decoding. */
    private static final int MAX_IMAGE_SIDE = 1024;

    /**
     * Result of a decode.
     */
    public interface DecodeCallback {
        /**
         * @param bitmap the decoded image, or null for a camera frame
         * @param result the text in the code
         */
        void onDecodeSuccess(Bitmap bitmap, String result);

        void onDecodeFailed();
    }

    private QrCodeUtils() {
    }

    /**
     * Sets the layout the scan fragment shows over the camera preview.
     */
    public static void setFragmentLayout(ScanFragment fragment, int layoutId) {
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putInt(ARG_LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    /**
     * Decodes the QR code in the image file at path and tells the callback, on the calling
     * thread.
     */
    public static void decodeImage(String path, DecodeCallback callback) {
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : loadScaled(path);
        String text = bitmap == null ? null : decodeBitmap(bitmap);
        if (text == null) {
            callback.onDecodeFailed();
        } else {
            callback.onDecodeSuccess(bitmap, text);
        }
    }

    private static Bitmap loadScaled(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The text of the QR code in the bitmap, or null when none is found.
     */
    public static String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * The text of the QR code in a camera preview frame (NV21), or null when none is found.
     */
    public static String decodeFrame(byte[] data, int width, int height) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    private static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
