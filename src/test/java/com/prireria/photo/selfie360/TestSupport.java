/*
 * Static helpers the tests share, none of which holds any state.
 */
package com.prireria.photo.selfie360;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * What the tests share: a finger's fling, a picture file, and a look at what an activity holds.
 */
final class TestSupport {

    /** A quick horizontal fling across the view, dx pixels to the right (negative: to the left). */
    static void fling(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // The fling always starts or ends at x = 20, so it stays inside the view: dx = 300 runs
        // from 20 to 320, and dx = -300 runs from 320 to 20.
        float x = dx > 0 ? 20 : 20 - dx;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        // Three events over 40 ms, with the move halfway, give a speed far above 100 pixels per
        // second. For dx = ±300, the travel is well past 100 pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, 100, 0));
    }

    /** A PNG file of the given size, under the app's files folder. */
    static File writePng(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses. The
        // unchecked cast means a wrong T fails only where the caller uses the value.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private TestSupport() {
    }
}
