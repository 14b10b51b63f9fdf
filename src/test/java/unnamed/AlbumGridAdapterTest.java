/*
 * Checks AlbumGridAdapter with seven albums that share one real 16x16 PNG in the cache folder,
 * using an offset of 1. The three-column grid must show six cells named "album 1" to "album 6", so
 * it starts from the album at the offset. The test also checks that a recycled cell is rebound to
 * its new album, and it polls until Glide sets a drawable on the first cell.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syrorel.removelogo.R;

@RunWith(RobolectricTestRunner.class)
public class AlbumGridAdapterTest {

    @Test
    public void showsSixAlbumsFromTheOffsetWithTheirImages() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File image = new File(activity.getCacheDir(), "cover.png");
        // Written with desktop ImageIO so Glide has a file it can really decode.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", image);
        ArrayList<Album> albums = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Album album = new Album();
            album.setName("album " + i);
            album.setPath(image.getPath());
            albums.add(album);
        }
        GridView grid = new GridView(activity);
        // With three columns, the six cells fill two rows.
        grid.setNumColumns(3);
        AlbumGridAdapter adapter = new AlbumGridAdapter(activity, albums, 1);
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Idling runs the layout pass, which creates the grid's children.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.grid_text);
            assertEquals("album " + (i + 1), name.getText().toString());
        }
        // a recycled cell shows its new album
        TextView recycled = adapter.getView(5, grid.getChildAt(0), grid).findViewById(R.id.grid_text);
        assertEquals("album 6", recycled.getText().toString());
        // Glide decodes on its own threads and hands the image to the main thread
        ImageView cell = grid.getChildAt(0).findViewById(R.id.grid_image);
        // Polls up to 200 times 50 ms, about 10 seconds, idling the main looper each time so
        // Glide's callback can run.
        for (int i = 0; i < 200 && cell.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(cell.getDrawable());
    }
}
