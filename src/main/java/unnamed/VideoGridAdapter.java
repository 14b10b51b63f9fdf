/*
 * Shows the shared list of converted videos as a square grid and opens one on click, sometimes
 * after an interstitial ad. The list lives in VideoRepository.convertItems; getCount, getItem,
 * getView and removeItem each read or change that single static list, so removing an index shifts
 * every later position. Each cell keeps a holder in its view tag, loads the video thumbnail
 * through VideoThumbLoader and sends clicks to the hosting MyCreationActivity, which the context
 * must be, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.math.BigDecimal;

import syrorel.removelogo.MyCreationActivity;
import syrorel.removelogo.R;

public class VideoGridAdapter extends BaseAdapter {
    /**
     * Static, so constructing another adapter replaces the context that every instance uses for
     * ads and click handling.
     */
    private static Context context;
    private LayoutInflater inflater;
    ImageLoader imageLoader;

    public VideoGridAdapter(Context context, ImageLoader imageLoader) {
        VideoGridAdapter.context = context;
        this.imageLoader = imageLoader;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadInterstitialAd();
    }

    /**
     * Rounds the float's decimal string half-up, so the result follows the printed digits:
     * roundFloat(1.005f, 2) gives 1.01 and roundFloat(2.344f, 2) gives 2.34.
     */
    public static float roundFloat(float f, int places) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
        bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * Removes by index from the shared list; an index outside 0 to size - 1 throws
     * IndexOutOfBoundsException, and the grid shows the change only after notifyDataSetChanged.
     */
    public static void removeItem(int index) {
        VideoRepository.convertItems.remove(index);
    }

    class VideoHolder {
        ImageView thumbnail;
        RelativeLayout container;

        private VideoHolder() {
        }
    }

    InterstitialAd interstitialAd;

    /**
     * Each call replaces the field with a new ad and starts loading it; isLoaded stays false until
     * that load finishes, so a click made earlier opens the video directly.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(context);

        // set the ad unit ID
        interstitialAd.setAdUnitId(context.getString(R.string.inst_placement));


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .build();

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public int getCount() {
        return VideoRepository.convertItems.size();
    }

    @Override
    public Object getItem(int i) {
        return VideoRepository.convertItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        VideoHolder holder;
        // Views are looked up and sized only when a cell is first inflated; a recycled cell brings
        // its holder back through the tag.
        if (v == null) {
            v = inflater.inflate(R.layout.row_video_convert, null);
            holder = new VideoHolder();
            holder.thumbnail = ((ImageView) v.findViewById(R.id.ivVideoThumb));
            holder.container = ((RelativeLayout) v.findViewById(R.id.linear));
            // each cell is a third of the screen width
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams
                    (VideoRepository.getScreenWidth() / 3, VideoRepository.getScreenWidth() / 3);
            holder.container.setLayoutParams(rlp);
            v.setTag(holder);
        } else {
            holder = (VideoHolder) v.getTag();
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(0).showImageForEmptyUri(0)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new FadeInBitmapDisplayer(300))
                .build();
        VideoThumbLoader.with(holder.thumbnail).load(Uri.parse(VideoRepository.convertItems.get(position).uri).toString());
        // size holds bytes as a decimal string. Non-numeric text throws NumberFormatException. For
        // example, 1572864 bytes gives 1.5.
        long bytes = Long.parseLong(VideoRepository.convertItems.get(position).size);
        float size = roundFloat((float) bytes / 1024 / 1024, 2);
        // A new listener is set on each bind, so a recycled cell opens the position it now shows,
        // captured through the final parameter.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // every third item shows an interstitial ad first, if one is ready
                if ((position % 3 == 0) && interstitialAd.isLoaded()) {
                    // The listener is set just before show: closing the ad first starts loading a
                    // replacement and then opens the clicked video, so the video waits until the
                    // user dismisses the ad.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            ((MyCreationActivity) context).openVideo(position);
                        }
                    });
                    interstitialAd.show();
                } else
                    ((MyCreationActivity) context).openVideo(position);
            }
        });
        return v;
    }

}
