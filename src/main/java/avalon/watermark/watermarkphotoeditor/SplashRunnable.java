/*
 * When run, opens WPEStartActivity and finishes the splash activity, so going back from the start
 * screen does not return to the splash.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Intent;

class SplashRunnable implements Runnable {
    final WPESplashActivity activity;

    SplashRunnable(WPESplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Now open the start activity
        Intent intent = new Intent(activity, WPEStartActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
