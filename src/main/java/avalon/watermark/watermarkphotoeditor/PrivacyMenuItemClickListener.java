/*
 * Click handler for the start screen's popup menu: any item opens WPEPrivacyPolicyActivity,
 * started from the activity that the StartPrivacyClickListener holds.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class PrivacyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final StartPrivacyClickListener listener;

    PrivacyMenuItemClickListener(StartPrivacyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu's one item opens the privacy policy page.
        listener.activity.startActivity(new Intent(listener.activity, WPEPrivacyPolicyActivity.class));
        // True marks the click as handled.
        return true;
    }
}
