/*
 * Robolectric tests of the result screen, which is opened with the path of a saved file in
 * PATH_KEY. A PNG path shows the image view and an .mp4 path shows the video view, and the buttons
 * save, share, rate or delete. Video files are never written: the shadow media player plays them
 * from the registered info, and dialogs are answered by clicking their buttons.
 */
package com.prireria.photo.selfie360;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.wysaid.view.VideoPlayerGLSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishActivityTest {

    /**
     * A null file leaves PATH_KEY out, which is the case noPathOpensWithoutCrash covers.
     */
    private static PublishActivity open(File file) {
        Intent intent = new Intent();
        if (file != null) {
            intent.putExtra("PATH_KEY", file.getAbsolutePath());
        }
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Registers a clip for clip.mp4 in the files folder without creating the file; the shadow
     * player takes its length, and any scheduled error, from info.
     */
    private static File video(ShadowMediaPlayer.MediaInfo info) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(file)), info);
        return file;
    }

    /**
     * findViewsWithText matches any view whose text contains the given words, ignoring case, so
     * only Buttons are clicked. The idle afterwards lets the dialog's click handlers run.
     */
    private static void press(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void imagePathShowsPicture() throws Exception {
        PublishActivity activity = open(TestSupport.writePng("result.png", 30, 20));
        ImageView image = activity.findViewById(R.id.imageView);
        // An intrinsic width of 30 shows that the file was displayed at its own size.
        assertEquals(30, image.getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.videoGLSurfaceView).getVisibility());
    }

    @Test
    public void videoPlaysWhenPreparedAndLoops() {
        PublishActivity activity = open(video(new ShadowMediaPlayer.MediaInfo(1000, 0)));
        VideoPlayerGLSurfaceView video = activity.findViewById(R.id.videoGLSurfaceView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageView).getVisibility());
        MediaPlayer player = video.getPlayer();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // After 1.5 s of a 1 s clip, the player is still started and its position is back under
        // 1000 ms, so it looped instead of completing.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(shadowOf(player).getCurrentPositionRaw() < 1000);
    }

    @Test
    public void failedVideoShowsError() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // Schedules an error at 100 ms with MEDIA_ERROR_UNKNOWN, which is 1, and extra 7; the
        // toast must show both, as 1, 7.
        info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 7);
        open(video(info));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("Error occured! Stop playing, Err code: 1, 7", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPathOpensWithoutCrash() {
        assertNotNull(open(null).findViewById(R.id.imageView));
    }

    @Test
    public void saveClosesAndKeepsFile() throws Exception {
        File file = TestSupport.writePng("result.png", 30, 20);
        PublishActivity activity = open(file);
        activity.findViewById(R.id.save).performClick();
        // Saving only closes the screen, and the file written earlier is kept.
        assertTrue(activity.isFinishing());
        assertTrue(file.exists());
    }

    @Test
    public void shareOffersFileToChooser() throws Exception {
        File file = TestSupport.writePng("result.png", 30, 20);
        PublishActivity activity = open(file);
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream is the file URI and whose type is
        // image/png.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateOpensStoreAndThenNoLongerAsks() throws Exception {
        PublishActivity activity = open(TestSupport.writePng("result.png", 30, 20));
        View rate = activity.findViewById(R.id.rate);
        rate.performClick();
        // Remind me later closes the dialog without starting anything and without turning the
        // prompt off, so the second tap shows it again.
        press(ShadowDialog.getLatestDialog(), "Remind me later");
        assertNull(shadowOf(activity).getNextStartedActivity());

        rate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Rating starts the store page for this package and sets dontshowagain in the apprater
        // preferences.
        press(dialog, "Rate Selfie360");
        assertEquals(Uri.parse("market://details?id=com.prireria.photo.selfie360"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dontshowagain", false));

        rate.performClick();
        // With the flag set, a tap shows no new dialog, so the latest dialog is still the one
        // already dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deleteAsksThenNoKeepsAndYesDeletes() throws Exception {
        File file = TestSupport.writePng("result.png", 30, 20);
        PublishActivity activity = open(file);
        activity.findViewById(R.id.delete).performClick();
        // The negative answer leaves the file and the screen as they were; the positive answer
        // below deletes the file and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(file.exists());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }
}
