/*
 * Handles a pick in the text-background list. It shows the background image view, records the
 * asset path under txtbg/ and sets selectedColor to 0. It then loads that asset and displays it.
 */
package avalon.watermark.watermarkphotoeditor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

class TextBackgroundClickListener implements AdapterView.OnItemClickListener {
    final WPETextActivity activity;

    TextBackgroundClickListener(WPETextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.backgroundImage.setVisibility(View.VISIBLE);
        String itemAtPosition = adapterView.getItemAtPosition(position).toString();
        this.activity.backgroundPath = "txtbg/" + itemAtPosition;
        this.activity.selectedColor = 0;
        // loadAssetBitmap returns null when the asset can't be opened, and that clears the image
        // view.
        Bitmap bitmap = WPEWaterMarkPhotoActivity.loadAssetBitmap(this.activity.getApplicationContext(), "txtbg/" + itemAtPosition);
        this.activity.backgroundImage.setImageBitmap(bitmap);
    }
}
