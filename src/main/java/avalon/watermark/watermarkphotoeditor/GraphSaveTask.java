package avalon.watermark.watermarkphotoeditor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

// Task to save result bitmap to storage
class GraphSaveTask extends AsyncTask<Integer, Integer, Boolean> {
    final WPEWaterMarkGraphActivity activity;

    GraphSaveTask(WPEWaterMarkGraphActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return saveImage(params);
    }

    /**
     * Runs on the background thread: captures photoContainer as a bitmap and saves it. The passed
     * params are not read. Returns whether the file was written.
     */
    protected Boolean saveImage(Integer... params) {
        Bitmap bitmap = activity.captureView(activity.photoContainer);
        return WPEWaterMarkGraphActivity.saveBitmap(activity, bitmap);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showSavedMessage(result);
    }

    protected void showSavedMessage(Boolean result) {
        //Save Succeed Message; a failed save is told by the watermark screen's error dialog.
        if (result) Toast.makeText(activity.getApplicationContext(),
                "Image Saved Succefully...!", 2).show();

        // The activity finishes first, then the interstitial is shown.
        activity.finish();
        AdsHelper.showInterstitial();
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the background capture, so whatever onPhotoTapped changes
        // is in place when the container is captured.
        activity.onPhotoTapped();
    }
}
