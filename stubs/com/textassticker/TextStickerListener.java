/*
 * Replacement for the outside text sticker library (no registry serves it): the touch callbacks a
 * text sticker reports, as the graph watermark screen implements them.
 */
package com.textassticker;

import android.view.View;

public interface TextStickerListener {
    void onTouchDown(View view);

    void onTouchUp(View view);
}
