package syrorel.removelogo;

import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.VideoRepository;

/**
 * The start, not a test (the test command leaves it out): under Robolectric it puts the videos of
 * the folder given as -Dvideos=DIR on external storage, starts the launcher and prints the paths its
 * grid lists. Run: mvn -q test -Dtest=StartApp -Dvideos=DIR
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File storage = Environment.getExternalStorageDirectory();
        // This throws NullPointerException when -Dvideos is missing or does not name a directory.
        for (File video : new File(System.getProperty("videos")).listFiles()) {
            // COPY_ATTRIBUTES keeps the last-modified times, which set the grid's newest-first
            // order.
            Files.copy(video.toPath(), new File(storage, video.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The adapter shows mediaItems, so these paths print in grid order.
            System.out.println(VideoRepository.mediaItems.get(i).getName());
        }
    }
}
