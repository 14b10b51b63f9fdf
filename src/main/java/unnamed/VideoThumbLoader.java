package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Puts a frame of a video into an ImageView; Glide decodes the frame from the video's path.
 */
public class VideoThumbLoader {
    private final ImageView view;

    private VideoThumbLoader(ImageView view) {
        this.view = view;
    }

    public static VideoThumbLoader with(ImageView view) {
        return new VideoThumbLoader(view);
    }

    public void load(String path) {
        // Glide ties the load to the context's lifecycle and replaces an earlier load into the
        // same view, so a recycled cell shows the newest path.
        Glide.with(view.getContext()).load(path).into(view);
    }
}
