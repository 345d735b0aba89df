// Stand-in for the org.wysaid camera surface that can also record; nothing is recorded here.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the library sets the recording size.
     */
    public void presetRecordingSize(int width, int height) {
    }
}
