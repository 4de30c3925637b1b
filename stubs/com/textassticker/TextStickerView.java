/*
 * Replacement for the outside text sticker library (no registry serves it): a small working text
 * sticker. It draws a background (colour or asset image) and its text (colour, or an asset texture
 * or gradient as a shader) with a shadow, all at an alpha in percent, shows a border while selected,
 * and is selected and dragged by touch.
 */
package com.textassticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

public class TextStickerView extends View {
    private TextInfo info;
    private TextTouchListener listener;
    private boolean borderVisible = false;
    private int textAlpha = 100;
    private Bitmap background;
    private Shader textShader;
    private float lastX;
    private float lastY;
    private final Paint bgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint();

    public TextStickerView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
    }

    /** The asset image at this path, or null for "0". */
    private Bitmap loadAsset(String path) {
        if (path == null || path.equals("0")) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(getContext().getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }

    public void setTextInfo(TextInfo info) {
        this.info = info;
        this.textAlpha = info.getTextAlpha();
        // The view may already sit in its parent, with the parent's kind of params.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(info.getWidth(), info.getHeight());
        }
        params.width = info.getWidth();
        params.height = info.getHeight();
        setLayoutParams(params);
        setX(info.getPosX());
        setY(info.getPosY());
        setRotation(info.getRotation());
        background = loadAsset(info.getBgDrawable());
        Bitmap gradient = loadAsset(info.getTextGradientImage());
        textShader = null;
        if (gradient != null) {
            // Textures repeat both ways; gradients repeat across and clamp downwards.
            Shader.TileMode down = info.getTextGradientImage().startsWith("gradient/")
                    ? Shader.TileMode.CLAMP : Shader.TileMode.REPEAT;
            textShader = new BitmapShader(gradient, Shader.TileMode.REPEAT, down);
        }
        invalidate();
    }

    /** Percent, 0 to 100. */
    public void setTextAlpha(int alpha) {
        textAlpha = alpha;
        invalidate();
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setOnTouchCallbackListener(TextTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (info != null) {
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), textAlpha * 255 / 100);
            if (background != null) {
                bgPaint.setAlpha(info.getBgAlpha());
                canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), bgPaint);
            } else if (info.getBgColor() != 0) {
                bgPaint.setColor(info.getBgColor());
                bgPaint.setAlpha(info.getBgAlpha());
                canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
            }
            drawText(canvas);
            canvas.restore();
        }
        if (borderVisible) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }

    /** The lines of the text, centred, as large as fit in nine tenths of the width. */
    private void drawText(Canvas canvas) {
        textPaint.setShader(textShader);
        textPaint.setColor(textShader == null ? info.getTextColor() : Color.BLACK);
        // A radius of 0 removes the shadow.
        textPaint.setShadowLayer(info.getShadowProg(), 0, 0, info.getShadowColor());
        String[] lines = info.getText().split("\n");
        textPaint.setTextSize(100);
        float widest = 1;
        for (String line : lines) {
            widest = Math.max(widest, textPaint.measureText(line));
        }
        textPaint.setTextSize(Math.min(90 * getWidth() / widest, getHeight() * 0.8f / lines.length));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float y = (getHeight() - lineHeight * lines.length) / 2 - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, getWidth() / 2f, y, textPaint);
            y += lineHeight;
        }
    }

    /** Reports a finger going down (true) or up (false) to the listener. */
    private void notifyTouch(boolean down) {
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
