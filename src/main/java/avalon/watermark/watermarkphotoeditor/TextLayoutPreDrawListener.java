/*
 * Sizes the photo frame to the measured photo image once, on the first pre-draw pass, and centers
 * it in its parent.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class TextLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final WPEWaterMarkTextActivity activity;

    TextLayoutPreDrawListener(WPEWaterMarkTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (activity.firstRun) {
            // Size the photo frame to the measured image, centered
            activity.firstRun = false;

            // Starts from a copy of photoContainer's params, then overrides only the width, the
            // height and the centering.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    activity.photoContainer.getLayoutParams());
            params.width = activity.photoImage.getMeasuredWidth();
            params.height = activity.photoImage.getMeasuredHeight();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.photoFrame.setLayoutParams(params);
        }
        return true;
    }
}
