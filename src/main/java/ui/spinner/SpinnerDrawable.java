/*
 * Draws a twelve-spoke spinner whose spokes fade in alpha around the circle, turning in 30-degree
 * steps driven by a ValueAnimator. The animator runs linearly from 30 to 3600 over ten seconds and
 * repeats forever. Each update snaps the value down to a multiple of 30, stores it as rotation and
 * invalidates the drawable. draw then rotates the canvas by that amount and stamps one cached
 * spoke path twelve times. start registers this drawable as the update listener, and stop removes
 * listeners and cancels.
 */
package ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public final class SpinnerDrawable extends BaseSpinnerDrawable implements ValueAnimator.AnimatorUpdateListener, Animatable {
    public ValueAnimator animator;
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0;
    public Path spokePath = new Path();

    public SpinnerDrawable() {
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Spoke radius scales with width and is floored at 1 px; for example, a width of 220 gives
        // a radius of 10.
        float radius = Math.max(1.0f, width / 22.0f);

        // The path depends only on size, so it is rebuilt only when the bounds change. For a
        // 220x220 bounds it is a capsule made of circles at x 210 and x 170 with radius 10, joined
        // by a rect from x 170 to 210 and y 100 to 120.
        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            spokePath.addCircle(width - radius, height / 2.0f, radius, Path.Direction.CW);
            spokePath.addRect(width - 5 * radius, height / 2.0f - radius, width - radius, height / 2.0f + radius, Path.Direction.CW);
            spokePath.addCircle(width - 5 * radius, height / 2.0f, radius, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2.0f, height / 2.0f);
        int alpha = paint.getAlpha();
        for (int i = 0; i < 12; i++) {
            // Alpha starts at 85 for the first spoke and rises by 17 for each one after, scaled by
            // the alpha set on the drawable.
            paint.setAlpha((i + 5) * 17 * alpha / 255);
            // The canvas turns before each draw, so the first spoke sits 30 degrees past rotation,
            // and twelve 30-degree turns cover the full circle.
            canvas.rotate(30, width / 2.0f, height / 2.0f);
            canvas.drawPath(spokePath, paint);
        }
        // Restores the caller's alpha, which the loop overwrote, so the next frame scales from the
        // same value.
        paint.setAlpha(alpha);
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Integer division snaps the value to 30-degree steps, so 1234 becomes 1230; the end value
        // 3600 is ten full turns.
        rotation = value / 30 * 30;

        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps repeated start calls from adding this listener twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Removes every listener on the animator, including any added elsewhere, before
            // cancelling.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
