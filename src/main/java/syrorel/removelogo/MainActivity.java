/*
 * Builds the launch screen from a MediaStore query. It makes sure the app's output folder exists
 * and starts the shared image loader. It then reads each external video's id and file path and
 * refills the shared static VideoRepository.mediaItems list, sorted by the items' own ordering.
 * The grid adapter and the click listener both read that same list, so a tapped position indexes
 * straight into it and that item's name travels to ViewVideo as the "videofilename" extra.
 */
package syrorel.removelogo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.Collections;

import unnamed.MediaQuery;
import unnamed.MediaType;
import unnamed.ThumbnailAdapter;
import unnamed.VideoRepository;

/**
 * The start screen: the device's videos, newest first; a tap opens one in ViewVideo.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // VideoRepository.getUniqueOutputPath lists this folder
        new File(Environment.getExternalStorageDirectory(), "RemoveLogoPurple").mkdirs();
        // The loader singleton is initialised before ThumbnailAdapter is handed
        // ImageLoader.getInstance() below.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // Only _ID and DATA, the file path, are asked for, with no selection and no sort order;
        // ordering is left to Collections.sort.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA}, null, null, null);
        // The list is static and outlives this activity, so without the clear a second onCreate
        // would list every video twice.
        VideoRepository.mediaItems.clear();
        VideoRepository.mediaItems.addAll(MediaQuery.queryMedia(cursor, MediaType.VIDEO));
        Collections.sort(VideoRepository.mediaItems);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new ThumbnailAdapter(this, VideoRepository.mediaItems, ImageLoader.getInstance()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ViewVideo.class);
                // The position indexes the same list the adapter shows; getName() yields the file
                // path, as the tests check.
                intent.putExtra("videofilename", VideoRepository.mediaItems.get(position).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * The View parameter is ignored; the tests reach this method through the btn_creations button.
     */
    public void openCreations(View view) {
        startActivity(new Intent(this, MyCreationActivity.class));
    }
}
