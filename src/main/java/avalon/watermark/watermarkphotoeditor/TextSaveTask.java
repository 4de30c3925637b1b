/*
 * Saves the text watermark result. onPreExecute hides the text editor on the UI thread, and the
 * background step captures photoFrame and writes it with saveBitmap. showSavedMessage reports the
 * outcome: on failure an error toast shows and the editor stays open; on success a confirmation
 * toast shows and the activity finishes.
 */
package avalon.watermark.watermarkphotoeditor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

// Task to save result bitmap to storage
class TextSaveTask extends AsyncTask<Integer, Integer, Boolean> {
    final WPEWaterMarkTextActivity activity;

    TextSaveTask(WPEWaterMarkTextActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return saveImage(params);
    }

    protected Boolean saveImage(Integer... params) {
        Bitmap bitmap = activity.captureView(activity.photoFrame);
        return WPEWaterMarkTextActivity.saveBitmap(activity, bitmap);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showSavedMessage(result);
    }

    protected void showSavedMessage(Boolean result) {
        if (!result) {
            // The editor stays open, so the user can try again.
            Toast.makeText(activity.getApplicationContext(), R.string.savewatermarkerror1, Toast.LENGTH_LONG).show();
            return;
        }
        // Save Succeed Message
        Toast.makeText(activity.getApplicationContext(),
                "Image Saved Succefully...!", 2).show();

        activity.finish();
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the background capture starts.
        activity.hideTextEditor();
    }
}
