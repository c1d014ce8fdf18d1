/*
 * Abstract Drawable base that owns one anti-aliased fill Paint, starting at DEFAULT_COLOR, and
 * sends color, color filter and alpha changes to it, so subclasses draw with the current settings.
 * Opacity is reported as translucent regardless of the paint's alpha.
 */
package ui.spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public abstract class BaseSpinnerDrawable extends Drawable {
    private static final int DEFAULT_COLOR = 0xFFAAAAAA;
    public Paint paint;

    public BaseSpinnerDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(DEFAULT_COLOR);
    }

    public final void setPaintColor(int color) {
        paint.setColor(color);
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Subclasses that change the paint alpha while drawing scale from this value and must
        // restore it afterwards, or the caller's setting is lost.
        paint.setAlpha(alpha);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
