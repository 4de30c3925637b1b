/*
 * Moves the highlighted dot of a DotsProgressBar one place on each tick and bounces it at the
 * row's ends. It then redraws the bar and posts the bar's update runnable again after 300 ms, so
 * this task and the bar share activeDot and step.
 */
package avalon.watermark.watermarkphotoeditor;

class DotsAnimator implements Runnable {
    final DotsProgressBar bar;

    DotsAnimator(DotsProgressBar dotsProgressBar) {
        this.bar = dotsProgressBar;
    }

    @Override
    public void run() {
        this.bar.activeDot += this.bar.step;
        // bounce the active dot back at either end of the row
        if (this.bar.activeDot < 0) {
            this.bar.activeDot = 1;
            this.bar.step = 1;
        } else if (this.bar.activeDot > this.bar.dotCount - 1) {
            // With five dots, a dot at 4 stepping forward reaches 5 and is sent back to 3 with
            // step -1. With one dot, dotCount - 2 is -1, so the dot stays at 0 and keeps stepping
            // forward.
            if (this.bar.dotCount - 2 >= 0) {
                this.bar.activeDot = this.bar.dotCount - 2;
                this.bar.step = -1;
            } else {
                this.bar.activeDot = 0;
                this.bar.step = 1;
            }
        }
        this.bar.invalidate();
        this.bar.handler.postDelayed(this.bar.updateRunnable, 300);
    }
}
