/*
 * Replacement for the outside sticker library (no registry serves it): the graph screen's name for
 * StickerView, reporting its touches to a TouchCallbackListener.
 */
package com.sticker.lib.view;

import android.content.Context;

public class StickerComponent extends StickerView {
    private TouchCallbackListener touchListener;

    public StickerComponent(Context context) {
        super(context);
    }

    public void setTouchListener(TouchCallbackListener listener) {
        this.touchListener = listener;
    }

    @Override
    void notifyTouch(boolean down) {
        if (touchListener == null) {
            return;
        }
        if (down) {
            touchListener.onTouchDown(this);
        } else {
            touchListener.onTouchUp(this);
        }
    }
}
