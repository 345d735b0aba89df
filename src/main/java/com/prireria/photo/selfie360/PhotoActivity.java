/*
 * Loads a picture, either from a path passed in the PATH_KEY extra or from the system image
 * picker, and shows it on a GL surface with a selectable filter and an intensity slider. onCreate
 * calls prepare, prepareRecycleView and prepareAD in that order: prepare wires the buttons, the
 * slider and the swipe handler, prepareRecycleView fills configStrs and the filter list, and
 * prepareAD loads the banner and interstitial ads. List taps and swipes both change currentMenuID
 * and _currentConfig, and the surface-created callback applies the current bitmap and config. The
 * capture button saves the rendered bitmap and opens PublishActivity with its path.
 */
package com.prireria.photo.selfie360;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.prireria.photo.selfie360.utils.ImageManager;

import java.io.InputStream;
import java.util.Random;

import org.wysaid.myUtils.MsgUtil;
import org.wysaid.view.ImageGLSurfaceView;

public class PhotoActivity extends Activity {

    /**
     * Passed to startActivityForResult and checked in onActivityResult, so only the picker's
     * result replaces the bitmap.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final String TAG = "PhotoActivity";
    private InterstitialAd interstitial;


    private RecyclerView recyclerView;
    /**
     * A tap on adapter row p applies configStrs[p], so this array and Session.filters are expected
     * to line up index for index.
     */
    private String[] configStrs;
    private RecyclerFilterItemAdapter adapter;
    /**
     * Index into configStrs of the current filter. The swipe handlers keep it in
     * 0..configStrs.length-1. A list tap sets it, so a swipe continues from the tapped position.
     */
    private int currentMenuID = 0;
    private ImageView captureBtn;
    private ImageView galleryBtn;
    private ImageView effectBtn;
    private SeekBar seekBar;

    /**
     * The banner request goes out at once. The interstitial gets its listener before showAd starts
     * loading, so onAdLoaded can show the ad as soon as it arrives. Any exception, such as a
     * missing adView, is logged and setup goes on.
     */
    public void prepareAD() {
        try {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            interstitial = new InterstitialAd(PhotoActivity.this);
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

    private void prepare() {

        try {
            captureBtn = (ImageView) findViewById(R.id.captureBtn);
            captureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Capture the picture

                    _imageView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
                        @Override
                        public void get(Bitmap bmp) {
                            //Save image to local storage
                            String filePath = "";
                            if (bmp != null) {
                                filePath = Helper.saveBitmap(bmp, PhotoActivity.this);
                            }
                            Intent intent = new Intent(PhotoActivity.this, PublishActivity.class);
                            intent.putExtra("PATH_KEY", filePath);
                            startActivity(intent);
                        }
                    });

                }
            });


            galleryBtn = (ImageView) findViewById(R.id.gallery);
            galleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    browseGallery();
                }
            });

            effectBtn = (ImageView) findViewById(R.id.effectBtn);
            effectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filter list and the intensity slider are shown and hidden together, with
                    // the list's visibility deciding which way the toggle goes.
                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        seekBar.setVisibility(View.GONE);

                    }
                }
            });

            seekBar = (SeekBar) findViewById(R.id.seekBar);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Progress is divided by 100, so a progress of 50 gives intensity 0.5 and 100
                    // gives 1.0.
                    _imageView.setFilterIntensity(progress / 100.0f);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // With no path extra, the picker opens and the bitmap arrives later in
            // onActivityResult.
            String path = getIntent().getStringExtra("PATH_KEY");
            if (path != null) {
                _bitmap = ImageManager.getBitmapFromSDCard(path);
            } else {
                browseGallery();
            }

            _imageView = (ImageGLSurfaceView) findViewById(R.id.imageView);
            // When the GL surface becomes ready, it receives whatever _bitmap and _currentConfig
            // hold at that moment, so a picture or filter chosen earlier is applied then.
            _imageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
                @Override
                public void surfaceCreated() {
                    _imageView.setImageBitmap(_bitmap);
                    _imageView.setFilterWithConfig(_currentConfig);
                }
            });

            _imageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);

            // Swipes step through configStrs and wrap at both ends. With 5 configs, a right swipe
            // at index 4 goes to 0, and a left swipe at 0 goes to 4. Vertical swipes do nothing.
            _imageView.setOnTouchListener(new OnSwipeTouchListener(PhotoActivity.this) {

                public void onSwipeRight() {
                    currentMenuID++;
                    currentMenuID = currentMenuID >= configStrs.length ? 0 : currentMenuID;
                    clickOnMenu();
                }

                public void onSwipeLeft() {
                    currentMenuID--;
                    currentMenuID = currentMenuID < 0 ? configStrs.length - 1 : currentMenuID;
                    clickOnMenu();
                }

                public void onSwipeTop() {
                }

                public void onSwipeBottom() {
                }

            });


        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

    }


    private void prepareRecycleView() {
        try {
            // The swipe handlers registered in prepare read this array, which is filled here
            // during the same onCreate.
            configStrs = Constant.FILTER_STR;
            Log.e(TAG, "configStrs length : " + configStrs.length);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);

            adapter = new RecyclerFilterItemAdapter(Session.filters);
            adapter.SetOnItemClickListener(new RecyclerFilterItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    currentMenuID = position;
                    _currentConfig = configStrs[position];
                    _imageView.setFilterWithConfig(_currentConfig);

                    // Only child views currently attached to the list are cleared before the
                    // tapped view is marked selected.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        prepare();
        prepareRecycleView();
        prepareAD();

    }

    /**
     * The loaded ad is shown by the listener set in prepareAD. If this runs before prepareAD,
     * interstitial is null and the resulting exception is only logged.
     */
    public void showAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * The source picture. It is set from the path extra in prepare or from the picker in
     * onActivityResult, and pushed to the view on surface creation.
     */
    private Bitmap _bitmap;
    private ImageGLSurfaceView _imageView;
    /**
     * The filter config last applied. The surface-created callback re-applies it.
     */
    private String _currentConfig;

    /**
     * Applies the config at currentMenuID. The swipe handlers wrap the index into range before
     * calling this.
     */
    private void clickOnMenu() {
        _currentConfig = configStrs[currentMenuID];
        _imageView.setFilterWithConfig(_currentConfig);
    }

    /**
     * Opens any app that can pick an image. The choice comes back through onActivityResult with
     * REQUEST_CODE_PICK_IMAGE.
     */
    private void browseGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    // A null intent, an unreadable stream, or BitmapFactory returning null for
                    // undecodable data all throw inside this block, and the catch shows a toast
                    // instead.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    Bitmap originBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    int bmpWidth = originBitmap.getWidth();
                    int bmpHeight = originBitmap.getHeight();

                    // Scale down images larger than 2048 px on either side
                    float scaling = Math.max(bmpWidth / 2048.0f, bmpHeight / 2048.0f);
                    if (scaling > 1.0f) {
                        // The scale keeps the aspect ratio, and the int conversion truncates. A
                        // 4096x3072 image gives a scaling of 2.0 and becomes 2048x1536. A
                        // 1000x3000 image gives about 1.465 and becomes 682x2048.
                        bmpWidth /= scaling;
                        bmpHeight /= scaling;
                        _bitmap = Bitmap.createScaledBitmap(originBitmap, bmpWidth, bmpHeight, false);
                    } else {
                        _bitmap = originBitmap;
                    }

                    _imageView.setImageBitmap(_bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.toastMsg(PhotoActivity.this, "Error: 未能打开图片");
                }
            }
        }
    }

    /**
     * Picks a uniform index from 0 to length-1. It does not update currentMenuID, so a later swipe
     * steps from the previous index.
     */
    private void doShuffle() {
        try {
            Random r = new Random();
            int randID = r.nextInt(configStrs.length);
            _currentConfig = configStrs[randID];
            _imageView.setFilterWithConfig(_currentConfig);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void onDestroy() {
        Log.i("libCGE_java", "Filter Demo onDestroy...");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.i("libCGE_java", "Filter Demo onPause...");
        super.onPause();

        // The view's GL resources are released before the view is paused.
        _imageView.release();
        _imageView.onPause();
    }

    @Override
    public void onResume() {
        Log.i("libCGE_java", "Filter Demo onResume...");
        super.onResume();

        _imageView.onResume();
    }

    /**
     * Static, so the cycle position is shared by all instances and survives recreation of the
     * activity within the process. It starts at ASPECT_FILL, the mode that prepare sets.
     */
    static int displayIndex = 1;

    public void switchDisplayMode(View button) {
        ImageGLSurfaceView.DisplayMode[] modes = new ImageGLSurfaceView.DisplayMode[]{
                ImageGLSurfaceView.DisplayMode.DISPLAY_SCALE_TO_FILL,
                ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL,
                ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT,
        };

        // Pre-increment moves on from the current mode: ASPECT_FIT, then SCALE_TO_FILL, then
        // ASPECT_FILL.
        ++displayIndex;
        // The modulo keeps the growing counter inside the three-entry array. For example, 2 gives
        // ASPECT_FIT, 3 gives SCALE_TO_FILL, and 4 gives ASPECT_FILL.
        _imageView.setDisplayMode(modes[displayIndex % modes.length]);
    }


}
