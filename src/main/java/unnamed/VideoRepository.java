/*
 * Keeps app-wide static state: the shared media and converted-video lists, a selection index (-1
 * for none), a font file name, the output folder and an ad flag. getUniqueOutputPath picks a free
 * file name in the RemoveLogoPurple folder on external storage.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoRepository {
    public static ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public static ArrayList<VideoItem> convertItems = new ArrayList<>();
    public static int count;
    public static int selectedIndex = -1;
    public static String fontFileName = "LATO-SEMIBOLD.TTF";
    public static String outputFolder = "";
    public static Boolean adsEnabled = false;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static String getUniqueOutputPath(String path) {
        File file = new File(path).getAbsoluteFile();
        String newName = file.getName();
        File baseDir = new File(Environment.getExternalStorageDirectory() + "/RemoveLogoPurple");
        baseDir = baseDir.getAbsoluteFile();

        // Lists only names that start with the base name and end with its extension; if the folder
        // is missing, list returns null and Arrays.asList throws NullPointerException.
        List<String> files = Arrays.asList(baseDir.list(new NameFilter(newName)));
        String s;

        // append "-0", "-1", ... to the base name until the name is free
        for (int i = 0; ; i++) {
            // For movie.mp4 with movie-0.mp4 already present, i = 0 is taken and i = 1 gives
            // movie-1.mp4; a name without a dot makes lastIndexOf return -1 and substring throw.
            s = newName.substring(0, newName.lastIndexOf(".")) + "-" + String.format("%d", i) + newName.substring(newName.lastIndexOf("."));
            if (!files.contains(s)) {
                return (new File(Environment.getExternalStorageDirectory() + "/RemoveLogoPurple", s)).getAbsolutePath();
            }
        }
    }

    static class NameFilter implements FilenameFilter {
        private final String fileName;

        NameFilter(String f) {
            fileName = f;
        }


        @Override
        public boolean accept(File dir, String name) {
            if (name == null) return false;
            return name.startsWith(fileName.substring(0, fileName.lastIndexOf(".")))
                    && name.endsWith(fileName.substring(fileName.lastIndexOf(".")));
        }
    }
}
