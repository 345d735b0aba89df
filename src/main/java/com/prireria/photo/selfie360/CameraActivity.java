/*
 * Runs a filtered live camera preview and lets the user pick, swipe through or shuffle filters
 * from Constant.FILTER_STR. It takes pictures, saves them and hands them to PublishActivity by
 * file path. onCreate wires the views in prepare, builds the horizontal filter list in
 * prepareRecycleView, then loads a banner ad and an interstitial ad. currentMenuID and
 * currentConfStr hold the chosen filter. The swipe handlers, list clicks, shuffling, capture and
 * onResume all share them. getInstance exposes a static reference to the live instance.
 */
package com.prireria.photo.selfie360;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prireria.photo.selfie360.utils.Constant;
import com.prireria.photo.selfie360.utils.Helper;

import java.util.Random;

import org.wysaid.camera.CameraInstance;
import org.wysaid.myUtils.MsgUtil;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class CameraActivity extends Activity {
    private static final String TAG = "CameraActivity";


    private ImageView mThumbnailView;
    private CameraRecordGLSurfaceView mCameraView;
    private SeekBar seekBar;
    private RecyclerView recyclerView;
    private RecyclerFilterItemAdapter adapter;
    private ImageView captureBtn;
    private ImageView effectBtn;
    private ImageView shuffleBtn;
    private InterstitialAd interstitial;
    /**
     * Filter config strings, taken from Constant.FILTER_STR in prepareRecycleView; list positions
     * and currentMenuID index into this array.
     */
    private String[] configStrs;
    /**
     * Index of the active filter in configStrs. Shuffling changes the filter without updating this
     * index, so a later swipe steps from the last listed or swiped filter.
     */
    private int currentMenuID = 0;

    /**
     * Config of the filter on screen. It stays null until a filter is chosen, is reapplied in
     * onResume and is passed with each capture.
     */
    private String currentConfStr;


    /**
     * Posting through the camera view runs the toast on the UI thread, whatever thread calls this;
     * mCameraView must already be set.
     */
    private void showText(final String txt) {
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                MsgUtil.toastMsg(CameraActivity.this, txt);
            }
        });
    }


    /**
     * Finds and wires the controls of activity_camera. Any exception, including one from a missing
     * view, is logged, and the setup steps after it are skipped.
     */
    private void prepare() {
        try {
            captureBtn = (ImageView) findViewById(R.id.captureBtn);
            captureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentConfStr is passed with the request, so the filter chosen at the
                    // moment of the click is the one sent.
                    mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                        @Override
                        public void takePictureOK(Bitmap bmp) {
                            // A new player is made for each shot; it plays the click sound and
                            // releases itself once playback completes.
                            MediaPlayer mediaPlayer = MediaPlayer.create(CameraActivity.this, R.raw.click);
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mediaPlayer.start();
                            // If no bitmap arrives, PublishActivity still starts, with an empty
                            // path. Otherwise the bitmap is saved first and then recycled, since
                            // only the file path is passed on.
                            String path = "";
                            if (bmp != null) {
                                path = Helper.saveBitmap(bmp, CameraActivity.this);
                                bmp.recycle();
                            }
                            Intent iPublish = new Intent(CameraActivity.this, PublishActivity.class);
                            iPublish.putExtra("PATH_KEY", path);
                            startActivity(iPublish);
                        }
                    }, null, currentConfStr, 1.0f, true);
                }
            });

            effectBtn = (ImageView) findViewById(R.id.effectBtn);
            effectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the filter list and the seek bar together.
                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        seekBar.setVisibility(View.GONE);
                    }
                }
            });
            findViewById(R.id.switchCamera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCameraView.switchCamera();
                }
            });

            findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhoto();
                }
            });

            shuffleBtn = (ImageView) findViewById(R.id.shuffleBtn);
            shuffleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShuffle();
                }
            });

            mCameraView = (CameraRecordGLSurfaceView) findViewById(R.id.myGLSurfaceView);
            mCameraView.presetCameraForward(false);
            mCameraView.setFitFullView(true);
            mThumbnailView = (ImageView) findViewById(R.id.imagePreview);
            seekBar = (SeekBar) findViewById(R.id.seekBar);

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Turns progress into intensity by dividing by 100; for example, progress 50
                    // gives 0.5.
                    mCameraView.setFilterIntensity(progress / 100f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // getInstance returns this static reference, which is set only once prepare reaches
            // this point and is cleared when this activity is destroyed.
            mCurrentInstance = this;
            mCameraView.presetRecordingSize(480, 640);
            mCameraView.setZOrderOnTop(false);
            mCameraView.setZOrderMediaOverlay(true);
            mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
                @Override
                public void createOver() {
                    Log.i(TAG, "view onCreate");
                }
            });

            // Hide the thumbnail of the previous picture.
            mThumbnailView.setVisibility(View.INVISIBLE);

            mCameraView.setOnTouchListener(new OnSwipeTouchListener(CameraActivity.this) {
                @Override
                public void onSwipeTop() {
                }

                @Override
                public void onSwipeRight() {
                    // A right swipe steps forward and wraps: with 5 configs, index 4 becomes 5 and
                    // then 0.
                    currentMenuID++;
                    currentMenuID = currentMenuID >= configStrs.length ? 0 : currentMenuID;
                    clickOnMenu(currentMenuID, configStrs[currentMenuID]);
                }

                @Override
                public void onSwipeLeft() {
                    // A left swipe steps back and wraps: index 0 becomes -1, then 4 when there are
                    // 5 configs.
                    currentMenuID--;
                    currentMenuID = currentMenuID < 0 ? configStrs.length - 1 : currentMenuID;
                    clickOnMenu(currentMenuID, configStrs[currentMenuID]);

                }

                @Override
                public void onSwipeBottom() {

                }
            });
            mCameraView.setPictureSize(600, 800, true);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Loads the filter configs and builds a horizontal list over Session.filters. List position n
     * selects configStrs[n], so both must be in the same order, and Session.filters must be no
     * longer than configStrs.
     */
    private void prepareRecycleView() {
        try {
            configStrs = Constant.FILTER_STR;

            Log.e(TAG, "configStrs length : " + configStrs.length);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(mLayoutManager);
            adapter = new RecyclerFilterItemAdapter(Session.filters);
            adapter.SetOnItemClickListener(new RecyclerFilterItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    clickOnMenu(position, configStrs[position]);
                    // Only the children currently attached to the list are cleared before the
                    // clicked one is marked selected.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        recyclerView.getChildAt(i).setSelected(false);
                    }
                    view.setSelected(true);
                }
            });

            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Loads the banner, then creates the interstitial with a listener that shows it as soon as a
     * load finishes; showAd only requests that load.
     */
    public void prepareAD() {
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build(); // Create an ad request.
            mAdView.loadAd(adRequest);

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitial.setAdListener(new AdListener() {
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

    /**
     * Requests a new interstitial load, which the listener set in prepareAD shows when it arrives.
     * prepareAD must have created interstitial first; otherwise the resulting exception is logged.
     */
    public void showAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // The swipe handlers and the effect toggle set up here read configStrs and recyclerView,
        // which prepareRecycleView sets right after; the ads are loaded last.
        prepare();
        prepareRecycleView();
        prepareAD();
    }

    /**
     * Shared by list clicks and swipes: records the index and config, then applies the filter to
     * the preview.
     */
    private void clickOnMenu(int menuID, String configStr) {
        currentMenuID = menuID;
        currentConfStr = configStr;
        mCameraView.setFilterWithConfig(currentConfStr);
    }


    private void doShuffle() {
        try {
            // Picks any index from 0 to length-1, possibly the current one, and leaves
            // currentMenuID unchanged.
            int rand = new Random().nextInt(configStrs.length);
            currentConfStr = configStrs[rand];
            mCameraView.setFilterWithConfig(currentConfStr);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private void callPhoto() {
        try {
            Intent iPhoto = new Intent(this, PhotoActivity.class);
            startActivity(iPhoto);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public static CameraActivity mCurrentInstance;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points at this instance, so a newer activity's
        // reference survives when an older one is destroyed later.
        if (mCurrentInstance == this) {
            mCurrentInstance = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared camera before releasing the view, then pauses the GL surface.
        CameraInstance.getInstance().stopCamera();
        Log.i(TAG, "activity onPause...");
        mCameraView.release(null);
        mCameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
        // Reapplies the last chosen filter to the resumed preview.
        mCameraView.setFilterWithConfig(currentConfStr);
    }


    /**
     * Returns null before prepare sets the reference and after the activity is destroyed.
     */
    public static CameraActivity getInstance() {
        return mCurrentInstance;
    }
}
