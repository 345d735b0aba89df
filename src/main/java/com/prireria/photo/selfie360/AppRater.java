/*
 * Shows a dialog asking the user to rate the app, unless a stored preference says not to. The rate
 * button opens the app's store page through openMarket and records that choice, so later calls
 * show nothing. The remind-later button only closes the dialog.
 */
package com.prireria.photo.selfie360;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater extends Activity {
    /**
     * Editor for the "apprater" preferences, replaced on each showRateDialog call and used later
     * by the rate button's click handler.
     */
    static SharedPreferences.Editor editor;

    public static void openMarket(Context con) {
        con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + con.getPackageName())));
    }

    public static void showRateDialog(final Context con) {
        SharedPreferences prefs = con.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // The flag defaults to false, so the dialog appears on every call until the rate button
        // has been pressed once.
        if (!prefs.getBoolean("dontshowagain", false)) {
            final Dialog dialog = new Dialog(con);
            dialog.setTitle("Rate " + con.getResources().getString(R.string.app_name));
            LinearLayout ll = new LinearLayout(con);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView tv = new TextView(con);
            tv.setText("If you enjoy using my app, please take a moment to rate it. Thanks for your support!");
            tv.setWidth(240);
            tv.setPadding(10, 10, 10, 10);
            ll.addView(tv);
            Button b1 = new Button(con);
            b1.setText("Rate " + con.getResources().getString(R.string.app_name));
            b1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppRater.openMarket(con);
                    if (AppRater.editor != null) {
                        AppRater.editor.putBoolean("dontshowagain", true);
                        // commit writes the flag synchronously before the dialog closes.
                        AppRater.editor.commit();
                    }
                    dialog.dismiss();
                }
            });
            ll.addView(b1);
            Button b2 = new Button(con);
            b2.setText("Remind me later");
            b2.setOnClickListener(new View.OnClickListener() {
    	        public void onClick(View v) {
    	        	// Leaves the flag unset, so the next call shows the dialog again.
    	        	dialog.dismiss();
   	            }
    	    });
            ll.addView(b2);
            dialog.setContentView(ll);
            dialog.show();
        }
    }
}
