/*
 * Feeds a grid with one cell per image file path. The adapter keeps the very list object passed
 * in, so removeAt changes the caller's list and then asks the grid to redraw. getView reuses
 * recycled cells through a GridViewHolder kept in the view's tag. It hands each file's Uri, with
 * R.drawable.loading2, to the com.d.a.ak call chain that targets the cell's image.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {
    // Filepaths of images
    ArrayList<String> paths = new ArrayList<String>();

    // Thumbnail size (assumed square)
    final int thumbnailSize = 128;

    LayoutInflater inflater;
    Context context;

    // Constructor that initialize necessary data
    public GalleryGridAdapter(Context context,
                              ArrayList<String> paths) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.paths = paths;
    }

    // Get filepath string
    public String getPath(int position) {
        return paths.get(position);
    }

    // Delete current image/path
    public void removeAt(int position) {
        // Later positions shift down after a removal, and because getItemId returns the position,
        // ids change with them; an index outside the list throws.
        paths.remove(position);
        notifyDataSetChanged();
    }

    // Return size of filepaths array
    @Override
    public int getCount() {
        return paths.size();
    }

    // Just get current filepath
    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    // Just get current index
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Display concrete view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // Only a fresh cell is inflated and looked up; a recycled cell returns its holder from the
        // tag set below.
        if (convertView == null) {
            holder = new GridViewHolder(this);
            convertView = inflater.inflate(R.layout.wpecustom_gallery_grid, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_item);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // Display image path in holder
        try {
            // Any exception here is printed and the cell is still returned.
            com.d.a.ak.a(context).a(Uri.fromFile(new File(paths.get(position)))).a(R.drawable.loading2).a(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
