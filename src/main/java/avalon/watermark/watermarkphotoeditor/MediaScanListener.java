/*
 * Scan-completion callback built with a WPEWaterMarkPhotoActivity; when a scan ends it writes the
 * scanned path to the log under the tag ExternalStorage and does nothing else.
 */
package avalon.watermark.watermarkphotoeditor;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final WPEWaterMarkPhotoActivity activity;

    MediaScanListener(WPEWaterMarkPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The saved image is now in the media store.
        Log.i("ExternalStorage", "Scanned " + path + ":");
    }
}
