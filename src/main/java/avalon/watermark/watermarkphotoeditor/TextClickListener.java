/*
 * Dispatches taps on the text watermark screen by button identity. Edit closes the text editor
 * before opening it again, and save starts a TextSaveTask, which hides the editor itself first.
 */
package avalon.watermark.watermarkphotoeditor;

import android.view.View;
import android.widget.ImageView;

class TextClickListener implements View.OnClickListener {
    final WPEWaterMarkTextActivity activity;

    TextClickListener(WPEWaterMarkTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageView thisTapped = (ImageView) v;

        if (thisTapped == activity.editButton) {
            activity.hideTextEditor();
            activity.openTextEditor();
        } else if (thisTapped == activity.saveButton) {
            new TextSaveTask(activity).execute(0);
        }
    }
}
