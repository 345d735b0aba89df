/*
 * One static helper that writes a bitmap to a PNG file and reports the path it went to.
 */
package com.prireria.photo.selfie360.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.prireria.photo.selfie360.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Helper {
    private static final String TAG = "Helper";

    /**
     * Writes the bitmap as a PNG to a new file in the app's folder under Pictures and returns its
     * absolute path, or "" when the write fails.
     */
    public static String saveBitmap(Bitmap bmp, Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        try {
            dir.mkdirs();
            // createTempFile picks a fresh IMG_…png name on each call, so saves never overwrite
            // one another. A folder that mkdirs could not make shows up here as an IOException.
            File file = File.createTempFile("IMG_", ".png", dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // compress reports failure by returning false, so that result is turned into an
                // IOException and reaches the same logged, empty-string return; the stream is
                // closed first.
                if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("PNG compression failed");
                }
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return "";
        }
    }
}
