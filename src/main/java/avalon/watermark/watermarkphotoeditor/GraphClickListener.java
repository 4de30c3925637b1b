/*
 * Handles taps on the graph watermark screen's save and QR buttons, telling them apart by
 * identity; taps on other views are ignored, and a view that is not an ImageView fails the cast.
 * Save starts a GraphSaveTask. The QR button shows the edit panel, refills editContainer with the
 * wpeedit_text layout and binds a new EditPanel to it. That panel is seeded with lastFileName and
 * reports its bitmap to a GraphEditCallback.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import avalon.watermark.editor.EditPanel;

class GraphClickListener implements View.OnClickListener {
    final WPEWaterMarkGraphActivity activity;

    GraphClickListener(WPEWaterMarkGraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView thisTapped = (ImageView) v;

        if (thisTapped == activity.saveButton) {
            new GraphSaveTask(activity).execute(0);
        } else if (thisTapped == activity.qrButton) {
            activity.showEditPanel();

            // Clear current edit container
            activity.editContainer.removeAllViews();

            // Inflate edit control view into spot
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.wpeedit_text, activity.editContainer);

            EditPanel controller = new EditPanel();
            controller.attach(activity, activity.editContainer);
            controller.setInput(activity.lastFileName);
            controller.setOnBitmapReadyListener(new GraphEditCallback(this));
        }
    }
}
