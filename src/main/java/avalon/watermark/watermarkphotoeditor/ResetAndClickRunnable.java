/*
 * Resets the text activity's views and then simulates a click on its start tab button, in that
 * order.
 */
package avalon.watermark.watermarkphotoeditor;

class ResetAndClickRunnable implements Runnable {
    final WPETextActivity activity;

    ResetAndClickRunnable(WPETextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resetViews();
        this.activity.startTabButton.performClick();
    }
}
