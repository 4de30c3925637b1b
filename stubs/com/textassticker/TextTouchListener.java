/*
 * Replacement for the outside text sticker library (no registry serves it): the callbacks the photo
 * and text watermark screens take from a text sticker. TextStickerView calls onTouchDown and
 * onTouchUp.
 */
package com.textassticker;

import android.view.View;

public interface TextTouchListener {
    void onTouchDown(View view);

    void onTouchUp(View view);

    void onHideControls();

    void onControlsState(View view, String state);

    void onEdit();
}
