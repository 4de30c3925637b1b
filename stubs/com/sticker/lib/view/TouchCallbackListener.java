/*
 * Replacement for the outside sticker library (no registry serves it): the callbacks the graph
 * watermark screen takes from a StickerComponent. The sticker calls onTouchDown and onTouchUp.
 */
package com.sticker.lib.view;

import android.view.View;

public interface TouchCallbackListener {
    void onTouchDown(View view);

    void onTouchUp(View view);

    void onDeleteClick();

    void onEditClick();

    void onVisibilityChange(View view, String type);
}
