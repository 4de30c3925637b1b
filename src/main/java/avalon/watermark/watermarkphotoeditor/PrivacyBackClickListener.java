/*
 * Sends a tap on the privacy screen's back control to the activity's onBackPressed.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {
    final WPEPrivacyPolicyActivity activity;

    PrivacyBackClickListener(WPEPrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
