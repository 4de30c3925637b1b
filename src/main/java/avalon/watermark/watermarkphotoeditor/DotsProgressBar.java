/*
 * Draws a row of five dots, one blue and the rest grey, and schedules a DotsAnimator on a Handler
 * while the view is attached to a window.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots whose active dot moves back and forth while the view is on screen; DotsAnimator
 * makes each move.
 */
public class DotsProgressBar extends View {
    int activeDot = 0;
    int step = 1;
    int dotCount = 5;
    final Handler handler = new Handler();
    final Runnable updateRunnable = new DotsAnimator(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot gets an equal cell and a radius of a third of the cell width or the view
        // height, whichever is smaller: 500 by 40 pixels gives cells of 100, a radius of about
        // 13.3 and centres at 50, 150, 250.
        float cellWidth = getWidth() / (float) dotCount;
        float radius = Math.min(cellWidth, getHeight()) / 3f;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == activeDot ? Color.rgb(30, 136, 229) : Color.rgb(207, 216, 220));
            canvas.drawCircle(cellWidth * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(updateRunnable, 300);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending move, so the animator does not run after the view has left the window.
        handler.removeCallbacks(updateRunnable);
        super.onDetachedFromWindow();
    }
}
