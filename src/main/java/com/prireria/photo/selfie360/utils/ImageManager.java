/*
 * Decodes the whole file at full size through BitmapFactory, with no options to scale or bound it.
 */
package com.prireria.photo.selfie360.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageManager {
    /**
     * The image decoded from the file at path, or null when there is none.
     */
    public static Bitmap getBitmapFromSDCard(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
