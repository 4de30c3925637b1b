package avalon.watermark.editor;

import android.graphics.Bitmap;

/**
 * Receives the bitmap an EditPanel makes.
 */
public interface OnBitmapReadyListener {
    void onBitmapReady(Bitmap bitmap);
}
