package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaQuery {

  /**
   * iterate results and create media items-list
   *
   * @param cursor the cursor
   * @return media items-list
   */
  public static List<MediaItem> queryMedia(Cursor cursor, MediaType type) {
    List<MediaItem> mediaItems = new ArrayList<MediaItem>();

    // A null or empty cursor gives an empty list; a cursor is always closed.
    if (cursor != null && cursor.moveToFirst()) {
      do {
        // Always built under the video content URI, whatever type is passed.
        Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, getMediaId(cursor));
        // Column 1 is used as a file path and column 0 as the id.
        String name = cursor.getString(1);
        long date = getFileModifiedTime(name);
        MediaItem mediaItem = new MediaItem(cursor.getInt(0), name, uri.toString(), type, date);
        mediaItems.add(mediaItem);
      } while (cursor.moveToNext());
    }
    if (cursor != null) {
      cursor.close();
    }

    return mediaItems;
  }

  private static long getFileModifiedTime(String path) {
    File f = new File(path);
    // Returns 0 when the file is missing or unreadable.
    return f.lastModified();
  }

  private static String getMediaId(Cursor cursor) {

      return String.valueOf(cursor.getLong(cursor
              .getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));

  }
}
