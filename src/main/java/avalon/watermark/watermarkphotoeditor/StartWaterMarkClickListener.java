/*
 * Opens the watermark editor from the start screen once checkPermission reports read storage
 * access.
 */
package avalon.watermark.watermarkphotoeditor;

import android.Manifest;
import android.content.Intent;
import android.view.View;

class StartWaterMarkClickListener implements View.OnClickListener {
    final WPEStartActivity activity;

    StartWaterMarkClickListener(WPEStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // read the external storage permission requested here
        boolean isReadPermitted = activity.checkPermission(1,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Code 1 marks this check, apart from the saved-images button's code 2; without permission
        // the tap ends here and nothing opens.
        if (!isReadPermitted) {
            return;
        }

        // launches the Watermark Photo Editor
        Intent intent = new Intent(activity, WPEWaterMarkActivity.class);
        activity.startActivity(intent);
    }
}
