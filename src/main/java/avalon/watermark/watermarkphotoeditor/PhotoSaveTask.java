/*
 * Saves the photo watermark result behind a progress dialog. onPreExecute picks the message from
 * BatchInfo, and the background step captures photoFrame and writes it with saveBitmap.
 * showSavedMessage closes the dialog, then either keeps the editor open with an error toast or
 * confirms the save and leaves through onBackPressed.
 */
package avalon.watermark.watermarkphotoeditor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import avalon.watermark.batch.BatchInfo;
import avalon.watermark.progress.ProgressHelper;

// Task to save result bitmap to storage
class PhotoSaveTask extends AsyncTask<Integer, Integer, Boolean> {
    final WPEWaterMarkPhotoActivity activity;

    PhotoSaveTask(WPEWaterMarkPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return saveImage(params);
    }

    protected Boolean saveImage(Integer... params) {
        // Save to sdcard.
        Bitmap bitmap = activity.captureView(activity.photoFrame);
        return WPEWaterMarkPhotoActivity.saveBitmap(activity, bitmap);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showSavedMessage(result);
    }

    protected void showSavedMessage(Boolean result) {
        // Make sure loading progress is closed
        ProgressHelper.dismiss();
        if (!result) {
            // The editor stays open, so the user can try again.
            Toast.makeText(activity.getApplicationContext(), R.string.savewatermarkerror1, Toast.LENGTH_LONG).show();
            return;
        }

        // Save Succeed Message
        Toast.makeText(activity.getApplicationContext(),
                "Image Saved Succefully...!", 2).show();

        activity.onBackPressed();
    }

    @Override
    protected void onPreExecute() {
        System.gc();

        // Update message to user
        String saveMessage;

        // A single or empty batch gets the plain message; otherwise the index is shown 1-based, so
        // current index 0 of a batch of 3 formats as 1 and 3.
        if (BatchInfo.getCount() <= 1) {
            saveMessage = activity.getString(R.string.exportmessage3);
        } else {
            saveMessage = String.format(activity.getString(R.string.exportmessage4),
                    BatchInfo.getCurrentIndex() + 1, BatchInfo.getCount());
        }
        ProgressHelper.show(activity, "", saveMessage);
    }
}
