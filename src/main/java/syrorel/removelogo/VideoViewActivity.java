package syrorel.removelogo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the video whose path comes in the "videourl" extra.
 */
public class VideoViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // Calling start() before the file is prepared is allowed: VideoView plays once preparation
        // ends.
        videoView.setVideoPath(getIntent().getStringExtra("videourl"));
        videoView.start();
    }
}
