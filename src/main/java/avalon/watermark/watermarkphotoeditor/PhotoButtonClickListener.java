/*
 * Dispatches taps on the photo watermark screen by button identity. Home goes back, watermarks
 * shows the list if it is hidden, and save hides the controls before calling saveInBackground.
 * Taps on other views do nothing.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.View;
import android.widget.ImageView;

class PhotoButtonClickListener implements View.OnClickListener {
    final WPEWaterMarkPhotoActivity activity;

    PhotoButtonClickListener(WPEWaterMarkPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView thisTapped = (ImageView) v;

        if (thisTapped == activity.homeButton) {
            activity.goBack();
        } else if (thisTapped == activity.watermarksButton) {
            activity.showListIfHidden();
        } else if (thisTapped == activity.saveButton) {
            activity.hideControls();
            activity.saveInBackground();
        }
    }
}
