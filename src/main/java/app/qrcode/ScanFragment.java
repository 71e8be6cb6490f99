package app.qrcode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Camera QR scanner: shows the camera preview with the layout set through
 * QrCodeUtils.setFragmentLayout on top, decodes preview frames until one holds a QR code and hands
 * its text to the decode callback on the main thread. Without camera permission the preview stays
 * empty.
 */
public class ScanFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final long RETRY_DELAY_MILLIS = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private QrCodeUtils.DecodeCallback decodeCallback;
    private Camera camera;
    private boolean decoded;
    private SurfaceHolder surfaceHolder;

    public void setDecodeCallback(QrCodeUtils.DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        SurfaceView preview = new SurfaceView(inflater.getContext());
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(QrCodeUtils.ARG_LAYOUT_ID);
        if (layoutId != 0) {
            inflater.inflate(layoutId, root, true);
        }
        return root;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        closeCamera();
    }

    @Override
    public void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (surfaceHolder != null) {
            openCamera(surfaceHolder);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null || getContext() == null || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
        }
    }

    private void closeCamera() {
        mainHandler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && !decoded) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        if (data == null || frameCamera == null) {
            return;
        }
        final Camera.Size size = frameCamera.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = QrCodeUtils.decodeFrame(data, size.width, size.height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestFrame();
                                }
                            }, RETRY_DELAY_MILLIS);
                        } else if (!decoded) {
                            decoded = true;
                            if (decodeCallback != null) {
                                decodeCallback.onDecodeSuccess(null, text);
                            }
                        }
                    }
                });
            }
        }, "qr-decode").start();
    }
}
