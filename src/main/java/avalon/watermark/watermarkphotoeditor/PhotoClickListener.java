/*
 * A tap on the photo hides the controls and, only while listShown is true, also hides the
 * watermark list.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final WPEWaterMarkPhotoActivity activity;

    PhotoClickListener(WPEWaterMarkPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideControls();

        if (activity.listShown) {
            activity.hideWatermarkList();
        }
    }
}
