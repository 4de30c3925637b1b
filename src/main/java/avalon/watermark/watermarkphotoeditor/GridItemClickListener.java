/*
 * Opens a tapped gallery image. The position is saved in selectedIndex, and WPEImage_Activity
 * starts with that cell's file path under the extra imageID and request code 101, so its result
 * comes back to the activity under 101.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// Listener that reacts on grid item touch and opens the selected image
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageLoadTask task;

    GridItemClickListener(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        task.activity.selectedIndex = position;

        Intent intent = new Intent(task.activity.getApplicationContext(),
                WPEImage_Activity.class);
        intent.putExtra("imageID", task.activity.adapter.getPath(position));
        task.activity.startActivityForResult(intent, 101);
    }

}
