/*
 * Takes the edit panel's finished bitmap, clears the activity's borders, adds the bitmap through
 * addSticker and then hides the panel, reaching the activity through the GraphClickListener that
 * created it.
 */
package avalon.watermark.watermarkphotoeditor;

import android.graphics.Bitmap;

import avalon.watermark.editor.OnBitmapReadyListener;

class GraphEditCallback implements OnBitmapReadyListener {
    final GraphClickListener listener;

    GraphEditCallback(GraphClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBitmapReady(Bitmap bmp) {
        listener.activity.clearBorders();

        WPEWaterMarkGraphActivity.addSticker(listener.activity, 0, bmp);

        listener.activity.hideEditPanel();
    }
}
