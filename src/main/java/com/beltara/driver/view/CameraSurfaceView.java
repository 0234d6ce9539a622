/*
 * Runs the back camera's portrait preview on this surface and captures JPEG photos into app
 * storage. The SurfaceHolder callbacks drive the camera's life: surfaceCreated opens and
 * configures it, surfaceChanged restarts the preview, and surfaceDestroyed or detaching from the
 * window releases it. takePicture, setAutoFocus and the release path share mCamera and the
 * takingPicture flag, which blocks a second shot while one is pending. deliver posts every capture
 * outcome, including a missing camera, to the main thread, so the listener hears of it only after
 * takePicture has returned.
 */
package com.beltara.driver.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beltara.driver.tools.MyLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Camera preview of the back camera (portrait). takePicture() shoots a JPEG, saves it in the app's
 * picture folder and reports its path to the OnPathChangedListener; an empty path means the
 * capture failed. The result is always delivered after the call returns, so the listener may be
 * set right after takePicture().
 */
@SuppressWarnings("deprecation")
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnPathChangedListener {
        void onValueChange(String path);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private OnPathChangedListener onPathChangedListener;
    /**
     * True from the shutter call until the picture callback or a release. While it is set,
     * takePicture and setAutoFocus return without touching the camera.
     */
    private boolean takingPicture = false;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setOnPathChangedListener(OnPathChangedListener listener) {
        this.onPathChangedListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // on a device without one. mCamera then stays null, and every later call returns
            // early.
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            // Turns the on-screen preview 90 degrees for a portrait layout. setRotation below does
            // the same for the saved JPEG, because the display orientation does not affect
            // captured pictures.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
            parameters.setRotation(90);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Auto focus is set only when the camera lists it as supported, because setParameters
            // rejects an unsupported mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            MyLogUtils.e("CameraSurfaceView", "open camera failed: " + e);
            // Releasing here nulls mCamera, so the preview and capture methods never use a
            // half-configured camera.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        try {
            // The preview is stopped before the display is attached again. This is also where the
            // preview first starts after surfaceCreated.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            MyLogUtils.e("CameraSurfaceView", "start preview failed: " + e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Focuses the camera on the scene.
     */
    public void setAutoFocus() {
        if (mCamera == null || takingPicture) {
            return;
        }
        try {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        } catch (Exception e) {
            MyLogUtils.e("CameraSurfaceView", "auto focus failed: " + e);
        }
    }

    /**
     * Shoots a photo; its saved path (or "" on failure) goes to the OnPathChangedListener.
     */
    public void takePicture() {
        if (takingPicture) {
            return;
        }
        if (mCamera == null) {
            deliver("");
            return;
        }
        takingPicture = true;
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Cleared before saving, so a new shot can be requested as soon as the result
                    // is out.
                    takingPicture = false;
                    String path = savePicture(data);
                    try {
                        // The camera stops its preview after a capture, so it is restarted to keep
                        // the view live for the next shot.
                        camera.startPreview();
                    } catch (Exception e) {
                        MyLogUtils.e("CameraSurfaceView", "restart preview failed: " + e);
                    }
                    deliver(path);
                }
            });
        } catch (Exception e) {
            takingPicture = false;
            MyLogUtils.e("CameraSurfaceView", "take picture failed: " + e);
            deliver("");
        }
    }

    /** Writes the JPEG into the app's picture folder; "" when there is nothing to write or it fails. */
    private String savePicture(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        // Uses the app-specific external pictures folder when it is available, and otherwise a
        // Pictures folder under internal files.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "Pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The name is stamped to the millisecond, in the form IMG_<yyyyMMdd>_<HHmmss>_<SSS>.jpg,
        // so shots taken at least a millisecond apart get different files.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            MyLogUtils.e("CameraSurfaceView", "save picture failed: " + e);
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Runs the listener on the main thread at the next loop pass. The listener field is read at
     * that moment, so a listener set right after takePicture still receives the result.
     */
    private void deliver(final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onPathChangedListener != null) {
                    onPathChangedListener.onValueChange(path);
                }
            }
        });
    }

    private void releaseCamera() {
        // Can run more than once: surfaceDestroyed and onDetachedFromWindow both call it, and the
        // second call finds mCamera null. takingPicture is reset because a released camera never
        // delivers the pending picture callback.
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
        takingPicture = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseCamera();
    }
}
