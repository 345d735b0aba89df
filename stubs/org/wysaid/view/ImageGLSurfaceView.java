// Stand-in for the org.wysaid GL filter library's image view, which no registry serves. There is
// no GL renderer here: it holds the picture, filter, intensity and display mode it is handed, and
// its result is the picture it holds, unfiltered.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class ImageGLSurfaceView extends GLSurfaceView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT,
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private Bitmap bitmap;
    private String filterConfig;
    private float filterIntensity = 1.0f;
    private DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }

    public void setImageBitmap(Bitmap bmp) {
        bitmap = bmp;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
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

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void getResultBitmap(QueryResultBitmapCallback callback) {
        // Gives back the held picture with no filter applied, unlike the library, which returns
        // the filtered result.
        callback.get(bitmap);
    }

    public void release() {
    }

    /**
     * Empty and without a super call, so GLSurfaceView's pausing of the render thread is skipped;
     * onResume below likewise skips resuming it.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
