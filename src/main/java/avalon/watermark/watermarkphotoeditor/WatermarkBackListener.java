/*
 * A click listener that sends any click to the watermark activity's back handling, the same as
 * pressing the back key.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.View;

class WatermarkBackListener implements View.OnClickListener {
    final WPEWaterMarkActivity activity;

    WatermarkBackListener(WPEWaterMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
