/*
 * Lists the videos this app has saved in a grid and shows banner and interstitial ads around them.
 * onCreate sets up the ads, the title font and the shared image loader, then starts VideoLoadTask.
 * That task rebuilds the shared video list on a background thread, and back on the UI thread it
 * attaches a fresh VideoGridAdapter only when at least one video was found. openVideo hands the
 * tapped entry's path and position to VideoViewActivity.
 */
package syrorel.removelogo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import unnamed.BaseActivity;
import unnamed.VideoGridAdapter;
import unnamed.VideoItem;
import unnamed.VideoRepository;

public class MyCreationActivity extends BaseActivity {

    /**
     * Static, so it belongs to the class rather than one screen, and initImageLoader reassigns it
     * on every onCreate.
     */
    public static ImageLoader imageLoader;
    /**
     * Replaced on each successful load; when no video matches it keeps whatever adapter was built
     * before.
     */
    public static VideoGridAdapter videoAdapter;
    Typeface typeface;
    GridView gridView;
    TextView titleView;
    private AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Each call builds a new interstitial, and onResume calls it again whenever the previous one
     * has not finished loading.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));
        // Requests from the listed test device receive test ads instead of live ones.
        AdRequest request = new AdRequest.Builder().addTestDevice("7C0C1D9981A4240BF48AEA6884AE763F").build();
        interstitialAd.loadAd(request);
    }

    /**
     * Rebuilds the shared VideoRepository.convertItems list from the media store and returns false when
     * nothing matches. It runs on the task's background thread, and the grid reads the same static
     * list.
     */
    private boolean loadVideos() {
        // The list is cleared before refilling, so running the query again does not add every
        // video a second time.
        if (VideoRepository.convertItems.size() > 0) {
            VideoRepository.convertItems.clear();
        }
        Uri muri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "_id", "duration", "_size", "_display_name", "_data"};
        // Videos saved by this app, newest first
        Cursor cursor = this.managedQuery(muri, projection, "_data like ? ", new String[]{"%RemoveLogoPurple%"}, " _id DESC");
        int totalVideos = cursor.getCount();
        // With no rows the method returns after the list has already been cleared, so the shared
        // list is left empty and showVideos attaches no adapter.
        if (totalVideos <= 0) {
            return false;
        }
        // The cursor starts before the first row, so it must be moved there first; the loop then
        // reads each row once, since it runs getCount times.
        cursor.moveToFirst();
        for (int i = 0; i < totalVideos; i++) {
            VideoItem video = new VideoItem();
            video.id = cursor.getLong(cursor.getColumnIndex("_id"));
            video.title = cursor.getString(cursor.getColumnIndex("_display_name"));
            video.path = cursor.getString(cursor.getColumnIndex("_data"));
            video.uri = cursor.getString(cursor.getColumnIndex("_data"));
            video.duration = cursor.getLong(cursor.getColumnIndex("duration"));
            video.size = cursor.getString(cursor.getColumnIndex("_size"));
            VideoRepository.convertItems.add(video);
            cursor.moveToNext();
        }
        return true;
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, and EXIF data is read so rotated thumbnails
        // display upright.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build()).build();
        imageLoader.init(config);
    }

    /**
     * Takes a View so it can serve as an onClick handler declared in the layout.
     */
    public void Back(View view) {
        onBackPressed();
    }

    /**
     * The position indexes VideoRepository.convertItems, so it only matches the tapped cell while the
     * adapter shows that list in the same order.
     */
    public void openVideo(int position) {
        Intent myIntent = new Intent(this, VideoViewActivity.class);
        myIntent.putExtra("videourl", VideoRepository.convertItems.get(position).path);
        myIntent.putExtra("position", position);
        myIntent.putExtra("isfrommain", false);
        startActivity(myIntent);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        loadInterstitialAd();

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is set to VISIBLE only after an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
        typeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(), VideoRepository.fontFileName);

        titleView = (TextView) this.findViewById(R.id.textViewTitle);
        titleView.setTypeface(typeface);

        initImageLoader();
        gridView = (GridView) findViewById(R.id.lvMyVideo);
        // Started after gridView is assigned, because showVideos sets the adapter on it once the
        // query ends.
        new VideoLoadTask().execute();
    }

    @Override
    public void onDestroy() {
        // Null checks guard the lifecycle callbacks if the banner lookup in onCreate found
        // nothing.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // interstitialAd is always created in onCreate before onResume runs, so it is never null
        // here.
        if (!interstitialAd.isLoaded()) {
            loadInterstitialAd();
        }
    }
    /**
     * An inner class, so it can call the activity's loadVideos and reach its gridView and
     * imageLoader.
     */
    class VideoLoadTask extends AsyncTask<Void, Void, Boolean> {

        Cursor cursor = null;
        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return queryVideos(voids);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            showVideos(aBoolean);
        }

        protected Boolean queryVideos(Void... voids) {
            return loadVideos();
        }

        protected void showVideos(Boolean aBoolean) {
            // The value comes straight from loadVideos, which returns only true or false, so
            // unboxing it cannot throw.
            if (aBoolean) {
                videoAdapter = new VideoGridAdapter(MyCreationActivity.this, imageLoader);
                gridView.setAdapter(videoAdapter);
            }
        }
    }
}
