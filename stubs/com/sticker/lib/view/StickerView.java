/*
 * Replacement for the outside sticker library (no registry serves it): a small working sticker.
 * It draws its bitmap at an alpha (0 to 255) with the hue turned by a number of degrees (0 to 360),
 * shows a border while selected, and is selected and dragged by touch.
 */
package com.sticker.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class StickerView extends View {
    private ComponentInfo info;
    private StickerTouchListener listener;
    private boolean borderVisible = false;
    private int alphaProg = 255;
    private int hueProg = 0;
    private float lastX;
    private float lastY;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint();

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
    }

    public void setComponentInfo(ComponentInfo info) {
        this.info = info;
        setLayoutParams(new ViewGroup.LayoutParams(info.getWidth(), info.getHeight()));
        setX(info.getPosX());
        setY(info.getPosY());
        setRotation(info.getRotation());
        invalidate();
    }

    public void setOnTouchCallbackListener(StickerTouchListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    public String getColorType() {
        return info == null ? null : info.getColorType();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        invalidate();
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        invalidate();
    }

    /** The hue rotation of the CSS filter hue-rotate, over luminance weights. */
    private static ColorMatrixColorFilter hueFilter(int degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float lr = 0.213f;
        float lg = 0.715f;
        float lb = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (info != null && info.getBitmap() != null) {
            paint.setAlpha(alphaProg);
            paint.setColorFilter(hueProg == 0 ? null : hueFilter(hueProg));
            canvas.drawBitmap(info.getBitmap(), null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
        if (borderVisible) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }

    /** Reports a finger going down (true) or up (false) to the listener. */
    void notifyTouch(boolean down) {
        if (listener == null) {
            return;
        }
        if (down) {
            listener.onTouchDown(this);
        } else {
            listener.onTouchUp(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                notifyTouch(true);
                setBorderVisibility(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                notifyTouch(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
