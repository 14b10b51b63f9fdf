/*
 * Binds albums from a caller-supplied list to grid cells: each cell shows the album name in a text
 * view and has Glide load the album's path into an image view. A fixed offset given at
 * construction shifts positions, so cell p shows album p + offset.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import syrorel.removelogo.R;

public class AlbumGridAdapter extends BaseAdapter {

    ArrayList<Album> albums = null;
    private Context context;
    int offset = 0;

    public AlbumGridAdapter(Context context, ArrayList<Album> list, int offset) {
        this.context = context;
        this.albums = list;
        this.offset = offset;
    }

    @Override
    public int getCount() {
        // The count is six whatever the list size, so the list must hold at least offset + 6
        // albums: with offset 6, cells show albums 6 to 11, and a shorter list makes albums.get
        // throw IndexOutOfBoundsException.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A cell is inflated once; text and image are bound on every call, so a recycled
        // convertView shows this position's album.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_single, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image);

        textView.setText(albums.get(position + offset).name);
        Glide.with(context).load(albums.get(position + offset).getPath()).into(imageView);

        return convertView;
    }
}
