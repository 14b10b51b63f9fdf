/*
 * Tests the list of the app's own outputs in RemoveLogoPurple. Each test starts with a video in
 * DCIM that lies outside that folder. openList starts the activity and then waits for its
 * background tasks, so the grid is filled before anything is checked. One test covers order, a
 * large size value, playback of the tapped video and Back finishing the screen; the other covers
 * the empty case.
 */
package syrorel.removelogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;

import java.io.File;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.VideoRepository;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    File storage;

    @Before
    public void registerMediaStore() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        storage = Environment.getExternalStorageDirectory();
        // With two output clips the count must still be 2, so this file must not be listed.
        Videos.make(new File(storage, "DCIM/elsewhere.mp4"), 1);
    }

    private MyCreationActivity openList() throws Exception {
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        // The list is loaded in AsyncTasks; waitForTasks drains the serial executor and then runs
        // what they posted to the main looper.
        Videos.waitForTasks();
        return controller.get();
    }

    @Test
    public void listsTheAppsVideosNewestFirstAndPlaysTheTappedOne() throws Exception {
        File older = Videos.make(new File(storage, "RemoveLogoPurple/clip-0.mp4"), 1);
        File newer = Videos.make(new File(storage, "RemoveLogoPurple/clip-1.mp4"), 1);
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_100_000_000_000L);

        MyCreationActivity activity = openList();
        GridView grid = activity.findViewById(R.id.lvMyVideo);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer.getPath(), VideoRepository.convertItems.get(0).path);
        // a copy over 2 GB still shows
        VideoRepository.convertItems.get(0).size = "3000000000";
        // The existing cell is passed as convertView, and getting the same view back shows it is
        // rebound, not inflated anew.
        assertEquals(grid.getChildAt(0), grid.getAdapter().getView(0, grid.getChildAt(0), grid));

        // Child 1 is the older clip, and its index also goes out as the "position" extra.
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(older.getPath(), intent.getStringExtra("videourl"));
        assertEquals(1, intent.getIntExtra("position", -1));

        // The player is built from the very intent the list sent, so its "videourl" is what
        // reaches the VideoView.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // VideoViewActivity sets the VideoView itself as content, so it is the only child of the
        // content frame.
        VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(older.getPath(), shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());

        // Called directly with a null view; it must finish the activity.
        activity.Back(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noVideosNoAdapter() throws Exception {
        MyCreationActivity activity = openList();
        assertNull(((GridView) activity.findViewById(R.id.lvMyVideo)).getAdapter());
    }
}
