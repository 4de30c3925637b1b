/*
 * When run, clicks the watermarks button in code, which invokes whatever click listener that
 * button has, as a real tap would.
 */
package avalon.watermark.watermarkphotoeditor;

class PhotoAutoClickRunnable implements Runnable {
    final WPEWaterMarkPhotoActivity activity;

    PhotoAutoClickRunnable(WPEWaterMarkPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.watermarksButton.performClick();
    }
}
