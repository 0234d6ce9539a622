package com.beltara.driver.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The camera preview of SimpleCameraActivity: the same back-camera preview as CameraSurfaceView;
 * takePhotos() shoots and reports the saved photo's path ("" on failure) to the
 * OnPathChangedListener.
 */
public class PreviewSurfaceView extends CameraSurfaceView {

    public PreviewSurfaceView(Context context) {
        super(context);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void takePhotos() {
        takePicture();
    }
}
