/*
 * Opens the saved-images screen from the start screen, but only when checkPermission reports read
 * storage access.
 */
package avalon.watermark.watermarkphotoeditor;

import android.Manifest;
import android.content.Intent;
import android.view.View;

class StartSaveClickListener implements View.OnClickListener {
    final WPEStartActivity activity;

    StartSaveClickListener(WPEStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // read the external storage permission requested here
        boolean isReadPermitted = activity.checkPermission(2,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Request code 2 keeps this check apart from the watermark button's code 1; a false result
        // ends the tap with nothing opened.
        if (!isReadPermitted) {
            return;
        }

        Intent intent = new Intent(activity.getApplicationContext(),
                WPESave_Images_ShowActivity.class);
        activity.startActivity(intent);
    }
}
