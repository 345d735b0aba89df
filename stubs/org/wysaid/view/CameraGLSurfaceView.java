// Stand-in for the org.wysaid GL filter library's camera preview surface, which no registry
// serves. There is no camera or GL renderer here: it keeps the filter, intensity and facing it is
// handed, and a picture is a blank frame of the picture size that was set.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class CameraGLSurfaceView extends GLSurfaceView {

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface OnCreateCallback {
        void createOver();
    }

    private boolean cameraBackward = true;
    private int pictureWidth = 480;
    private int pictureHeight = 640;
    private String filterConfig;
    private float filterIntensity = 1.0f;
    private OnCreateCallback onCreateCallback;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetCameraForward(boolean isBackward) {
        cameraBackward = isBackward;
    }

    public boolean isCameraBackForward() {
        return cameraBackward;
    }

    public void switchCamera() {
        cameraBackward = !cameraBackward;
    }

    public void setFitFullView(boolean fit) {
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onCreateCallback != null) {
            onCreateCallback.createOver();
        }
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutterCallback,
                            String config, float intensity, boolean isFrontMirror) {
        // Here the shutter callback, config, intensity and mirror flag are ignored and a blank
        // frame of the set size comes back, not a filtered camera photo.
        callback.takePictureOK(Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888));
    }

    /**
     * Frees the filter; the next setFilterWithConfig sets one again.
     */
    public void release(Runnable releaseOKCallback) {
        // releaseOKCallback is never called here, unlike the library.
        filterConfig = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
