/*
 * Loads image paths off the UI thread behind a progress dialog, then shows them in the activity's
 * grid. onPreExecute creates and shows the dialog that displayImages later dismisses, and
 * AsyncTask runs the two in that order on the UI thread. The background step stores the list in
 * activity.imagePaths and returns false, which the display step ignores.
 */
package avalon.watermark.watermarkphotoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public class ImageLoadTask extends AsyncTask<Void, Boolean, Boolean> {
    ProgressDialog progressDialog;
    final WPESave_Images_ShowActivity activity;

    public ImageLoadTask(WPESave_Images_ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadImages(params);
    }

    protected Boolean loadImages(Void... params) {
        activity.imagePaths = activity.loadImagePaths();

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        displayImages(result);
    }

    @SuppressLint("NewApi")
    protected void displayImages(Boolean result) {
        super.onPostExecute(result);
        progressDialog.dismiss();

        try {

            // The size test holds for any list, so an empty list still gets an adapter and only
            // null skips the setup; exceptions here are swallowed.
            if (activity.imagePaths != null && activity.imagePaths.size() >= 0) {
                activity.adapter = new GalleryGridAdapter(activity, activity.imagePaths);
                activity.gridView.setAdapter(activity.adapter);

                // Set OnItemClickListener
                activity.gridView.setOnItemClickListener(new GridItemClickListener(this));
            }

        } catch (Exception e) {
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //Progress Dailog
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

    }

}
