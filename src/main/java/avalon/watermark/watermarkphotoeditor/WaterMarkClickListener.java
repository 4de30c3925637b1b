/*
 * Routes taps on the watermark screen's five image buttons by identity. Select opens the gallery,
 * and the three watermark buttons open their editors. Take photo opens the camera only when
 * checkPermission grants camera access. Taps on other views do nothing.
 */
package avalon.watermark.watermarkphotoeditor;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

class WaterMarkClickListener implements View.OnClickListener {
    final WPEWaterMarkActivity activity;

    WaterMarkClickListener(WPEWaterMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView thisTapped = (ImageView) v;

        if (thisTapped == activity.selectPhotoButton) {
            activity.openGallery();
        } else if (thisTapped == activity.takePhotoButton) {
            boolean hasCameraPermission =
                    activity.checkPermission(1,
                    Manifest.permission.CAMERA);
            // Without camera permission the tap ends here with nothing opened.
            if (hasCameraPermission) {
                activity.openCamera();
            }
        } else if (thisTapped == activity.photoWmButton) {
            activity.openPhotoWatermark();
        } else if (thisTapped == activity.textWmButton) {
            activity.openTextWatermark();
        } else if (thisTapped == activity.graphWmButton) {
            activity.openGraphWatermark();
        }
    }
}
