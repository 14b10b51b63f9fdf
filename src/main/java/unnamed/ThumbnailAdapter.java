/*
 * Fills a grid with square thumbnails of media items, loading each item's URI through a Universal
 * Image Loader instance that the caller supplies. getCount follows the size of the item list,
 * while getItem and getItemId return the position itself. Each getView call inflates a new cell
 * without using convertView, sizes its container to a third of the screen width and starts an
 * asynchronous image load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import syrorel.removelogo.R;

/**
 * Grid adapter showing media thumbnails.
 */
public class ThumbnailAdapter extends BaseAdapter {

    Context context;
    ArrayList<MediaItem> items;
    LayoutInflater inflater = null;
    ImageLoader imageLoader;
    final int thumbnailSize = 128;

    public ThumbnailAdapter(Context context, ArrayList<MediaItem> items, ImageLoader imageLoader) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list is read live, so items added to the passed list appear once the adapter is
        // notified.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the MediaItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailHolder holder = new ThumbnailHolder();
        View rowView;

        rowView = inflater.inflate(R.layout.gridtem, null);

        holder.image = ((ImageView) rowView.findViewById(R.id.imageViewCategory));
        holder.container = ((LinearLayout) rowView.findViewById(R.id.linearlayout));
        // each cell is a third of the screen width
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams
                (VideoRepository.getScreenWidth() / 3, VideoRepository.getScreenWidth() / 3);
        // On a 1080-pixel-wide screen each cell is 360 by 360; integer division drops any
        // remainder, so 1081 also gives 360.
        holder.container.setLayoutParams(rlp);
        // A new options object is built for each call: the trans drawable as placeholder, memory
        // and disk caching, EXIF orientation applied, downsampling by powers of two, a 100 ms
        // delay before loading and a 300 ms fade-in.
        imageLoader.displayImage(items.get(position).getUri(), holder.image,
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.trans)
                        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100)
                        .displayer(new FadeInBitmapDisplayer(300)).build());
        return rowView;
    }

    public class ThumbnailHolder {
        ImageView image;
        LinearLayout container;
    }

}
