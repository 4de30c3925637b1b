/*
 * Lists watermark file names as text-only rows, with the row at activity.pendingIndex painted as
 * selected. fileNames keeps the same list object that is passed to the constructor.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

// Adapter for the list of watermarks
class PhotoStoreAdapter extends ArrayAdapter<String> {
    final WPEWaterMarkPhotoActivity activity;
    private ArrayList<String> fileNames;

    public PhotoStoreAdapter(WPEWaterMarkPhotoActivity activity, Context context, int textViewResourceId,
                             ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        fileNames = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflate a new view when there is none or it carries a plain color background
        boolean needsInflate = convertView == null;
        // Rows painted as selected below carry a ColorDrawable, so excluding them keeps the
        // selection color from following a recycled row to another position.
        if (!needsInflate) {
            Drawable background = convertView.getBackground();
            boolean backgroundIsColorDrawable = background instanceof ColorDrawable;
            needsInflate = backgroundIsColorDrawable;
        }
        if (needsInflate) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.wpephotostore_item,
                    null);
        }

        String item = fileNames.get(position);
        if (item != null) {
            // Hide the thumbnail
            ImageView imageView = (ImageView) convertView.findViewById(R.id.photo_item_img);
            imageView.setVisibility(View.GONE);
            // Set title in this case
            TextView titleText = (TextView) convertView.findViewById(R.id.photo_item_title);
            // Remove filename extension
            int extPointIndex = item.indexOf(".");
            // Keeps the text before the first dot, so logo.v2.png shows as logo; a name with no
            // dot gives -1, and substring then throws.
            titleText.setText(item.substring(0, extPointIndex));
        }

        // Only the matching row is colored here; other rows are not recolored.
        if (position == activity.pendingIndex) {
            convertView.setBackgroundColor(Color.rgb(87, 115, 154));
        }

        return convertView;
    }
}
