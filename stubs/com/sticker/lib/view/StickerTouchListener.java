/*
 * Replacement for the outside sticker library (no registry serves it): the callbacks the photo and
 * text watermark screens take from a sticker. StickerView calls onTouchDown and onTouchUp.
 */
package com.sticker.lib.view;

import android.view.View;

public interface StickerTouchListener {
    void onTouchDown(View view);

    void onTouchUp(View view);

    void onHideControls();

    void onControlsState(View view, String state);

    void onEdit();
}
