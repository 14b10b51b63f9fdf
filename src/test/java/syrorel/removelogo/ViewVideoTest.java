/*
 * Tests the trimming screen ViewVideo on a real six-second ffmpeg video. Setup registers the
 * path's metadata with the shadow retriever and starts the activity with the "videofilename"
 * extra. It then hands a prepared 6000 ms MediaPlayer to the VideoView's prepared listener, and
 * that call is how the screen learns the duration. The tests drive the screen with synthetic
 * touches on the cropper and on the slice bar: a full cut, a preview of the slice, and recreation.
 */
package syrorel.removelogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ViewVideoTest {
    File storage;
    File source;
    ActivityController<ViewVideo> controller;
    ViewVideo activity;
    VideoView videoView;
    VideoSliceSeekBarH seekBar;

    @Before
    public void openSixSecondVideo() throws Exception {
        storage = Environment.getExternalStorageDirectory();
        // MainActivity normally makes this folder, but it does not run here.
        new File(storage, "RemoveLogoPurple").mkdirs();
        source = Videos.make(new File(storage, "DCIM/clip.mp4"), 6);
        String path = source.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        // The shadow retriever answers only for registered keys; 160x120 and rotation 0 match what
        // Videos.make writes.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewVideo.class).putExtra("videofilename", path);
        controller = Robolectric.buildActivity(ViewVideo.class, intent).setup();
        activity = controller.get();

        // MediaInfo(6000, 0) gives a 6000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        videoView = activity.findViewById(R.id.videoView1);
        // The listener is called by hand with the prepared player; idling then runs whatever it
        // posted to the main thread.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();
        seekBar = activity.findViewById(R.id.seek_bar);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // A whole gesture: down at the start, one move to the target and up there, 10 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Drags a thumb of the bar from one time to another; the track leaves a 10 px thumb radius at each end. */
    private void dragThumb(int fromMillis, int toMillis) {
        // 20 is twice the 10 px radius at density 1. Example: width 220 leaves a track of 200, and
        // 2000 ms maps to x = 10 + 200 * 2000 / 6000 = 76.7.
        float track = seekBar.getWidth() - 20;
        drag(seekBar, 10 + track * fromMillis / 6000, 20, 10 + track * toMillis / 6000, 20);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cutWritesTheRangeWithTheLogoBlurredAndOpensIt() throws Exception {
        assertEquals("clip.mp4", text(R.id.textfilename));
        // the overlay shows the 160x120 video at twice its size: this marks (50, 30)..(110, 90) around the box
        drag(activity.findViewById(R.id.cropperView), 100, 60, 220, 180);
        // A touch at the 0 ms end takes the left thumb, being nearer; the next drag takes the
        // right one from the 6000 ms end.
        dragThumb(0, 2000);
        dragThumb(6000, 5000);
        assertEquals("00:02", text(R.id.left_pointer));
        assertEquals("00:05", text(R.id.right_pointer));

        // The cut ends by calling exit with status 0. checkExit turns that call into an exception
        // this test can catch, and the empty checkPermission overrides let every other operation
        // go ahead.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            activity.findViewById(R.id.trimbut).performClick();
            // The exit must surface in this thread, from the click or from the task work that
            // waitForTasks runs; if it never does, fail() marks the test broken.
            Videos.waitForTasks();
            fail("the cut ends the process");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so later tests run without this security manager.
            System.setSecurityManager(old);
        }

        // clip-0.mp4 is the name expected for the first output in the empty folder.
        File out = new File(storage, "RemoveLogoPurple/clip-0.mp4");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(out.getAbsolutePath(), next.getStringExtra("videourl"));
        // The slice from 2 s to 5 s should last 3 s; 0.2 s allows for frame boundaries at 10 fps.
        assertEquals(3.0, Videos.seconds(out), 0.2);
        // the box's middle, white in the source, is filled in from the black around it
        assertTrue(Videos.gray(source, 80, 60) > 200);
        // The marked area spans (50, 30)..(110, 90) in video pixels and covers the whole white
        // box.
        assertTrue(Videos.gray(out, 80, 60) < 100);
    }

    @Test
    public void previewPlaysFromTheLeftThumbAndStopsAtTheRight() {
        dragThumb(0, 1000);
        dragThumb(6000, 4000);
        View play = activity.findViewById(R.id.buttonply);
        play.performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(1000, videoView.getCurrentPosition());
        assertEquals(R.drawable.pause, shadowOf(play.getBackground()).getCreatedFromResId());

        // Seeking to the right thumb and letting 100 ms of main-looper time pass must stop
        // playback and bring back the play icon.
        videoView.seekTo(4000);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(videoView.isPlaying());
        assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());

        // The back button must finish the screen.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationKeepsTheVideo() {
        // Recreating builds a new activity from the same intent, so the same source path must be
        // set on the new VideoView.
        controller.recreate();
        VideoView rotated = controller.get().findViewById(R.id.videoView1);
        assertEquals(source.getPath(), shadowOf(rotated).getVideoPath());
    }
}
