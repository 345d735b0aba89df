// Stand-in for the org.wysaid library's camera holder; there is no camera device here.
package org.wysaid.camera;

public class CameraInstance {
    private static CameraInstance instance;

    private boolean stopped;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    /**
     * Only records the call, whereas the library also releases the camera.
     */
    public void stopCamera() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
