/*
 * Watches every layout pass of the text screen and uses the root view's height to tell whether the
 * keyboard is up. When it is up, the listener hides the options and selects the keyboard tab. Once
 * the keyboard is gone and keyboardHidden is still false, it goes back to the default tab.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WPETextActivity activity;

    KeyboardVisibilityListener(WPETextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Called on every layout pass. A short root view means the keyboard is showing.
        if (WPETextActivity.activityRootViewHasSmallHeight(this.activity, this.activity.previewText.getRootView())) {
            // INVISIBLE, not GONE, so the options layout keeps its space while the keyboard is
            // showing.
            this.activity.optionsLayout.setVisibility(View.INVISIBLE);
            this.activity.selectTab(R.id.laykeyboard);
            this.activity.keyboardHidden = false;
        } else if (!this.activity.keyboardHidden) {
            this.activity.selectTab(this.activity.defaultTab.getId());
            this.activity.defaultTab.performClick();
        }
    }
}
