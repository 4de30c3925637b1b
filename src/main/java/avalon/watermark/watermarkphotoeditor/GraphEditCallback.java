package avalon.watermark.watermarkphotoeditor;

import android.graphics.Bitmap;

import avalon.watermark.editor.OnBitmapReadyListener;

/**
 * Takes the bitmap EditPanel produces, clears borders, adds it as a sticker and then closes the
 * edit panel.
 */
class GraphEditCallback implements OnBitmapReadyListener {
    final GraphClickListener task;

    GraphEditCallback(GraphClickListener task) {
        this.task = task;
    }

    @Override
    public void onBitmapReady(Bitmap bmp) {
        task.activity.clearBorders();

        WPEWaterMarkGraphActivity.addSticker(task.activity, 0, bmp);

        task.activity.hideEditPanel();
    }
}
