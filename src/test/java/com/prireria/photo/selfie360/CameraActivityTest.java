/*
 * Robolectric tests of the camera screen: each test gets a freshly launched CameraActivity, then
 * taps, flings and toggles its views. Results are checked through the GL camera view's filter
 * config and intensity, the strip's items, and the intents the activity starts. Filter positions
 * are checked against Constant.FILTER_STR, and the ad and camera classes are the local stubs,
 * which only record calls.
 */
package com.prireria.photo.selfie360;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prireria.photo.selfie360.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraRecordGLSurfaceView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics make Bitmap compress and decode real, which the capture test needs to read back
 * a PNG's type and width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private CameraActivity activity;
    private CameraRecordGLSurfaceView camera;
    private RecyclerView strip;

    @Before
    public void launch() {
        // Resolving the launcher intent and comparing the name makes these tests fail early if the
        // manifest stops launching CameraActivity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        assertEquals(CameraActivity.class.getName(), name);
        activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        camera = activity.findViewById(R.id.myGLSurfaceView);
        strip = activity.findViewById(R.id.recyclerView);
        // Runs work posted during setup, such as the strip's first layout, before any test looks
        // at the views.
        ShadowLooper.idleMainLooper();
    }

    /**
     * RecyclerView binds holders only near the visible range, so the item is scrolled to and laid
     * out first. Without that, findViewHolderForAdapterPosition gives null for far positions such
     * as 10.
     */
    private View stripItem(int position) {
        strip.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startShowsCameraStripAndAds() throws Exception {
        assertEquals(25, strip.getAdapter().getItemCount());
        View first = stripItem(0);
        assertEquals("Beauty", ((TextView) first.findViewById(R.id.item_label)).getText().toString());
        assertEquals(Session.filters.get(0).bottomColor,
                ((ColorDrawable) first.findViewById(R.id.item_label_box).getBackground()).getColor());
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoaded());
        // Reads the private field named interstitial by reflection, so renaming that field breaks
        // this test. With the stubs, isShown is true only if show() was called.
        assertTrue(TestSupport.<InterstitialAd>field(activity, "interstitial").isShown());
    }

    @Test
    public void tapAppliesFilterAndSwipesGoOnFromIt() {
        View item = stripItem(10);
        item.performClick();
        assertEquals(Constant.FILTER_STR[10], camera.getFilterConfig());
        // Only attached children are checked: the tapped one must be selected and every other one
        // cleared.
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertEquals(strip.getChildAt(i) == item, strip.getChildAt(i).isSelected());
        }
        // A rightward fling steps to the next filter (10 to 11), and a leftward one steps back.
        TestSupport.fling(camera, 300);
        assertEquals(Constant.FILTER_STR[11], camera.getFilterConfig());
        TestSupport.fling(camera, -300);
        assertEquals(Constant.FILTER_STR[10], camera.getFilterConfig());
    }

    @Test
    public void swipesWrapAtBothEnds() {
        // From the start, a leftward fling wraps to the last entry, 24, and a rightward one from
        // there wraps back to 0.
        TestSupport.fling(camera, -300);
        assertEquals(Constant.FILTER_STR[24], camera.getFilterConfig());
        TestSupport.fling(camera, 300);
        assertEquals(Constant.FILTER_STR[0], camera.getFilterConfig());
    }

    @Test
    public void effectTogglesStripAndSeekBarTogetherAndSeekBarSetsIntensityAndShufflePicksAFilter() {
        View effect = activity.findViewById(R.id.effectBtn);
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        effect.performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.GONE, seekBar.getVisibility());
        effect.performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.VISIBLE, seekBar.getVisibility());

        // Progress maps to intensity as progress / 100, so 50 gives 0.5.
        seekBar.setProgress(50);
        assertEquals(0.5f, camera.getFilterIntensity(), 0.001f);

        activity.findViewById(R.id.shuffleBtn).performClick();
        // Shuffle is random, so the test checks only that the result is one of the table's
        // entries.
        assertTrue(Arrays.asList(Constant.FILTER_STR).contains(camera.getFilterConfig()));
    }

    @Test
    public void switchCameraAndPauseResume() {
        boolean facing = camera.isCameraBackForward();
        activity.findViewById(R.id.switchCamera).performClick();
        assertEquals(!facing, camera.isCameraBackForward());

        // The filter chosen before pause must come back on resume, even though pause cleared the
        // view's config to null.
        stripItem(3).performClick();
        activity.onPause();
        assertTrue(CameraInstance.getInstance().isStopped());
        assertNull(camera.getFilterConfig());
        activity.onResume();
        assertEquals(Constant.FILTER_STR[3], camera.getFilterConfig());
    }

    @Test
    public void captureSavesPngAndOpensResult() {
        // Gives the click sound a 100 ms clip for the shadow player. The 200 ms idle below
        // outlasts it, and State.END means the player was released after playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + activity.getPackageName() + "/" + R.raw.click), new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer[] click = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> click[0] = shadow);
        activity.findViewById(R.id.captureBtn).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.END, click[0].getState());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), started.getComponent().getClassName());
        // inJustDecodeBounds reads only the header, which is enough to check the MIME type and the
        // 600-pixel width without decoding pixels.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(started.getStringExtra("PATH_KEY"), size);
        assertEquals("image/png", size.outMimeType);
        assertEquals(600, size.outWidth);
    }

    @Test
    public void galleryOpensEditorWhichOpensPicker() {
        activity.findViewById(R.id.gallery).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        // The gallery button passes no path, and an editor started without one opens the image
        // picker, as the next lines check.
        assertNull(started.getStringExtra("PATH_KEY"));
        Activity editor = Robolectric.buildActivity(PhotoActivity.class, started).setup().get();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertNotNull(pick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }
}
