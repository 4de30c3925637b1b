/*
 * Applies a watermark chosen from the list: it clears the earlier state first, shows the asset
 * named at that position, redraws the list so the highlight moves, and enables saving.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.View;
import android.widget.AdapterView;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final WPEWaterMarkPhotoActivity activity;

    PhotoItemClickListener(WPEWaterMarkPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * pendingIndex takes the row id, which for an ArrayAdapter equals the position that
     * PhotoStoreAdapter compares it with, so the tapped row is highlighted.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remember the selected index for highlighting
        activity.pendingIndex = (int) id;

        String assetFilePath = activity.watermarkNames.get(position);

        // Reset states first
        activity.resetState();

        // Then show the selected watermark
        WPEWaterMarkPhotoActivity.showWatermark(activity, assetFilePath);
        activity.adapter.notifyDataSetChanged();

        activity.saveButton.setEnabled(true);

    }
}
