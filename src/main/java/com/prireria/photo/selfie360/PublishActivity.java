/*
 * Shows the file named by the PATH_KEY extra, playing it in a GL video view when the path contains
 * ".mp4" and as a bitmap otherwise, and offers save, share, rate and delete actions on it. The
 * same ".mp4" test picks the share MIME type, and delete removes the file before closing. Video
 * playback restarts from the completion callback, so it loops until the screen closes. onCreate
 * runs prepare, then prepareAD, which loads a banner and an interstitial that is shown as soon as
 * it loads.
 */
package com.prireria.photo.selfie360;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prireria.photo.selfie360.utils.ImageManager;

import java.io.File;

import org.wysaid.myUtils.MsgUtil;
import org.wysaid.view.VideoPlayerGLSurfaceView;

public class PublishActivity extends Activity {

    private static final String TAG = "PublishActivity";

    private VideoPlayerGLSurfaceView videoView;
    private ImageView imageView;
    private String path;
    private InterstitialAd interstitial;

    /**
     * A null path throws at contains and is caught below, so none of the button listeners are set
     * in that case.
     */
    private void prepare() {

        try {
            imageView = (ImageView) findViewById(R.id.imageView);

            path = getIntent().getStringExtra("PATH_KEY");

            if (path.contains(".mp4")) {
                videoView = (VideoPlayerGLSurfaceView) findViewById(R.id.videoGLSurfaceView);
                videoView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);

                // Buffering progress is logged until it reaches 100, after which the listener
                // removes itself so no further updates are logged.
                videoView.setPlayerInitializeCallback(new VideoPlayerGLSurfaceView.PlayerInitializeCallback() {
                    @Override
                    public void initPlayer(final MediaPlayer player) {
                        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                Log.i(TAG, "Buffer update: " + percent);
                                if (percent == 100) {
                                    Log.i(TAG, "DONE!");
                                    player.setOnBufferingUpdateListener(null);
                                }
                            }
                        });
                    }
                });

                Uri uri = Uri.fromFile(new File(path));
                // Playback starts when the player is prepared. After that, playCompletionCallback
                // restarts the same player each time it finishes.
                videoView.setVideoUri(uri, new VideoPlayerGLSurfaceView.PlayPreparedCallback() {
                    @Override
                    public void playPrepared(MediaPlayer player) {
                        Log.i(TAG, "The video is prepared to play");
                        player.start();
                    }
                }, playCompletionCallback);

            } else {

                // Kept in a field so onDestroy can recycle it. In the video branch it stays null.
                bitmap = ImageManager.getBitmapFromSDCard(path);
                imageView.setImageBitmap(bitmap);

            }

            findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });

            findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });

            findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rate();
                }
            });

            findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            });

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

    }

    /**
     * Restarting the finished player makes the video loop. On a failure, the two error codes are
     * shown in a toast.
     */
    private VideoPlayerGLSurfaceView.PlayCompletionCallback playCompletionCallback = new VideoPlayerGLSurfaceView.PlayCompletionCallback() {
        @Override
        public void playComplete(MediaPlayer player) {
            Log.i(TAG, "The video playing is over, restart...");
            player.start();
        }

        @Override
        public boolean playFailed(MediaPlayer player, int what, int extra) {
            MsgUtil.toastMsg(PublishActivity.this, String.format("Error occured! Stop playing, Err code: %d, %d", what, extra));
            return true;
        }
    };

    private Bitmap bitmap;

    /**
     * Same flow as in PhotoActivity: the listener is attached before showAd loads the
     * interstitial, so the ad is shown as soon as it loads.
     */
    public void prepareAD() {
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            interstitial = new InterstitialAd(PublishActivity.this);
            interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();
                }
            });

            showAd();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        prepare();
        prepareAD();
    }

    public void showAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * The file at path is already on storage, so saving only closes this screen.
     */
    private void save() {
        finish();
    }

    private void share() {
        try {
            File fileWithinMyDir = new File(path);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The MIME type follows the same ".mp4" substring test that prepare uses, and the file
            // is passed as a file Uri.
            shareIntent.setType(path.contains(".mp4") ? "video/mp4" : "image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
            startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private void rate() {

        AppRater.showRateDialog(PublishActivity.this);
    }

    /**
     * The dialog cannot be cancelled, so the user has to answer Yes or No. Yes deletes the file at
     * path and closes the screen whether or not the deletion succeeds.
     */
    private void delete() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(PublishActivity.this).create();
            alertDialog.setTitle("Confirmation");

            // Setting Dialog Message
            alertDialog.setMessage("Do you want to delete it ?");

            alertDialog.setCancelable(false);

            // Setting OK Button
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            File file = new File(path);
                            file.delete();

                            finish();

                        }
                    });
            // Setting Cancel Button
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                    new DialogInterface.OnClickListener() {
                        // No only dismisses the dialog and leaves the file in place.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // Setting Icon to Dialog
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

            // Showing Alert Message
            alertDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "ERROR", e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            Log.e(TAG, "Bitmap destroyd");
        }
    }
}
