/*
 * Holds one grid cell's title and image views, so GalleryGridAdapter.getView can reuse them from
 * the view tag without new lookups.
 */
package avalon.watermark.watermarkphotoeditor;

import android.widget.ImageView;
import android.widget.TextView;

// Holder of grid item view
class GridViewHolder {
    final GalleryGridAdapter adapter;
    TextView title;
    ImageView image;

    GridViewHolder(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }
}
