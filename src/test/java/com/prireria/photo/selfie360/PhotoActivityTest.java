/*
 * Robolectric tests of the photo editor: each test opens PhotoActivity either with a PNG path, or
 * with none and then feeds the picker a result. It then checks the bitmap the GL image view holds,
 * the filter and display-mode changes, and the intent that saving starts.
 */
package com.prireria.photo.selfie360;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.prireria.photo.selfie360.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {

    /**
     * Passes PATH_KEY only for a non-null path; without it the activity starts the image picker,
     * which pick() answers.
     */
    private static PhotoActivity open(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.prireria.photo.selfie360",
                PhotoActivity.class.getName());
        if (path != null) {
            intent.putExtra("PATH_KEY", path);
        }
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ImageGLSurfaceView view(Activity activity) {
        return activity.findViewById(R.id.imageView);
    }

    /** Opens the editor with no path and answers its picker with the given bytes. */
    private static PhotoActivity pick(byte[] data) {
        PhotoActivity activity = open(null);
        // The intent the editor started must be handed back unchanged, since receiveResult matches
        // it to the pending request to route the result.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // Makes the content resolver return these bytes for the picked URI, so any data, image or
        // not, can be fed in.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        return activity;
    }

    /**
     * A blank ARGB PNG held in memory, for the picker path where no file is needed.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void pathLoadsPictureAndGalleryOpensPicker() throws Exception {
        PhotoActivity activity = open(TestSupport.writePng("given.png", 30, 20).getPath());
        assertEquals(30, view(activity).getImageBitmap().getWidth());
        activity.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void pickedImageIsScaledDownToFit2048AndSmallerKept() throws Exception {
        // 4096 x 3072 is halved to 2048 x 1536, keeping the 4:3 ratio with the longer side at
        // 2048; 1000 x 800 already fits and stays as it is.
        Bitmap big = view(pick(png(4096, 3072))).getImageBitmap();
        assertEquals(2048, big.getWidth());
        assertEquals(1536, big.getHeight());
        Bitmap small = view(pick(png(1000, 800))).getImageBitmap();
        assertEquals(1000, small.getWidth());
        assertEquals(800, small.getHeight());
    }

    @Test
    public void pickedDataThatIsNoImageShowsError() {
        pick("no image".getBytes());
        // The toast text is compared exactly, so any change to it breaks this test.
        assertEquals("Error: 未能打开图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filtersTapSwipeEffectIntensityAndDisplayMode() throws Exception {
        PhotoActivity activity = open(TestSupport.writePng("given.png", 30, 20).getPath());
        ImageGLSurfaceView view = view(activity);
        RecyclerView strip = activity.findViewById(R.id.recyclerView);
        // Swipes wrap here as on the camera screen: left from 0 to 24, then right back to 0.
        TestSupport.fling(view, -300);
        assertEquals(Constant.FILTER_STR[24], view.getFilterConfig());
        TestSupport.fling(view, 300);
        assertEquals(Constant.FILTER_STR[0], view.getFilterConfig());

        // Scrolled into view first so that position 10 has a bound holder.
        strip.scrollToPosition(10);
        ShadowLooper.idleMainLooper();
        View item = strip.findViewHolderForAdapterPosition(10).itemView;
        item.performClick();
        assertEquals(Constant.FILTER_STR[10], view.getFilterConfig());
        assertTrue(item.isSelected());
        TestSupport.fling(view, 300);
        assertEquals(Constant.FILTER_STR[11], view.getFilterConfig());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        activity.findViewById(R.id.effectBtn).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.GONE, seekBar.getVisibility());
        activity.findViewById(R.id.effectBtn).performClick();
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        seekBar.setProgress(75);
        // Progress / 100 again: 75 gives 0.75.
        assertEquals(0.75f, view.getFilterIntensity(), 0.001f);

        assertEquals(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL, view.getDisplayMode());
        // The display-mode button is found as the second child of the gallery button's parent, so
        // reordering that layout breaks this test.
        View mode = ((android.view.ViewGroup) activity.findViewById(R.id.gallery).getParent()).getChildAt(1);
        // Each tap moves to the next mode: aspect fill, then aspect fit, then scale to fill.
        mode.performClick();
        assertEquals(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT, view.getDisplayMode());
        mode.performClick();
        assertEquals(ImageGLSurfaceView.DisplayMode.DISPLAY_SCALE_TO_FILL, view.getDisplayMode());
    }

    @Test
    public void saveOpensResultWithThePicture() throws Exception {
        PhotoActivity activity = open(TestSupport.writePng("given.png", 30, 20).getPath());
        activity.findViewById(R.id.captureBtn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), started.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(started.getStringExtra("PATH_KEY"));
        assertNotNull(saved);
        // Saving keeps the picture's size: the 30-pixel-wide input comes back 30 wide.
        assertEquals(30, saved.getWidth());
    }
}
