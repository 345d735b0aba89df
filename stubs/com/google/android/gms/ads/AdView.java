// Stand-in for Google's ads SDK banner, which no registry serves. There is no ad network here:
// a load completes at once with a blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /**
     * Not in the SDK's AdView, which offers isLoading instead.
     */
    public boolean isLoaded() {
        return loaded;
    }
}
