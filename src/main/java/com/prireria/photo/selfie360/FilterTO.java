/*
 * Holds one filter's display data: a resource id, two colors and a caption, each set once by the
 * constructor.
 */
package com.prireria.photo.selfie360;

public class FilterTO {
    int resID;
    int bottomColor;
    int captionColor;
    String captionText;

    public FilterTO(int resID, int bottomColor, int captionColor, String captionText) {
        this.resID = resID;
        this.bottomColor = bottomColor;
        this.captionColor = captionColor;
        this.captionText = captionText;
    }
}
