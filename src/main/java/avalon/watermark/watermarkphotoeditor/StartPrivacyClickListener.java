/*
 * Shows a popup menu built from R.menu.privacy and anchored on activity.menuAnchor. A new menu is
 * created on each tap, and its item clicks go to a PrivacyMenuItemClickListener that is given this
 * listener.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.View;
import android.widget.PopupMenu;

class StartPrivacyClickListener implements View.OnClickListener {
    final WPEStartActivity activity;

    StartPrivacyClickListener(WPEStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(activity, activity.menuAnchor);
        menu.getMenuInflater().inflate(R.menu.privacy, menu.getMenu());
        menu.setOnMenuItemClickListener(new PrivacyMenuItemClickListener(this));
        menu.show();
    }
}
