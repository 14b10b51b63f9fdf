/*
 * Registers a media store provider under the "media" authority and writes two real one-second
 * videos with different modification times, then starts MainActivity. It checks four things: the
 * output folder is created, both videos are listed with the newer first, a tap on the second cell
 * opens ViewVideo with the older path, and the creations button starts MyCreationActivity.
 */
package syrorel.removelogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsVideosNewestFirstAndOpensTheTappedOne() throws Exception {
        // Registered before the activity starts, since onCreate queries the media store.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File storage = Environment.getExternalStorageDirectory();
        File older = Videos.make(new File(storage, "DCIM/older.mp4"), 1);
        File newer = Videos.make(new File(storage, "Movies/newer.mp4"), 1);
        // Alphabetical path order would put DCIM/older first, so the expected order rests on these
        // times.
        older.setLastModified(1_000_000_000_000L);
        newer.setLastModified(1_100_000_000_000L);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(new File(storage, "RemoveLogoPurple").isDirectory());
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer.getPath(), unnamed.VideoRepository.mediaItems.get(0).getName());

        // Index 1 is the older video because the list runs newest first.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals(older.getPath(), intent.getStringExtra("videofilename"));

        activity.findViewById(R.id.btn_creations).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
