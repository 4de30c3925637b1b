/*
 * Routes a tap on the saved-images screen's back control to the activity's onBackPressed.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.View;

class SaveShowBackClickListener implements View.OnClickListener {
    final WPESave_Images_ShowActivity activity;

    SaveShowBackClickListener(WPESave_Images_ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
