// Stand-in for the device's media store, which Robolectric lacks: a ContentProvider for authority
// "media" that indexes the video files under external storage (a newer file gets a higher _id) and
// answers queries through SQLite with the caller's projection, selection, arguments and order.
// Durations come from the machine's ffprobe. Register it with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] VIDEO_ENDINGS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, _size INTEGER, duration INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Rescans external storage on every query and ignores the uri, unlike Android's media
        // store, which routes each uri to its own table.
        scan();
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Adds the video files not yet indexed, oldest first. */
    private void scan() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            String path = file.getAbsolutePath();
            if (DatabaseUtils.queryNumEntries(db, "video", "_data = ?", new String[]{path}) > 0) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("_display_name", file.getName());
            values.put("_size", file.length());
            values.put("duration", durationMillis(path));
            db.insert("video", null, values);
        }
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                for (String ending : VIDEO_ENDINGS) {
                    if (child.getName().toLowerCase().endsWith(ending)) {
                        files.add(child);
                    }
                }
            }
        }
    }

    /** The file's length by ffprobe, or 0 where ffprobe can't read one. */
    private static long durationMillis(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", path).start();
            String out = new Scanner(process.getInputStream()).useDelimiter("\\A").next().trim();
            process.waitFor();
            return Math.round(Double.parseDouble(out) * 1000);
        } catch (IOException | InterruptedException | RuntimeException e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, unlike Android's media store, which returns a MIME type for
        // its uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and gives null, where Android's media store adds a row and returns its
        // uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports zero rows, unlike Android's media store.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
