/*
 * Draws a bar chart from two public arrays, values and labels, which callers fill before they ask
 * for a redraw. onDraw leaves room for value text above the plot and label text below it, draws a
 * baseline, then splits the width into one equal slot per value and scales each positive bar
 * against the largest value. Labels are matched by index and may be shorter than values or contain
 * nulls. Zero and negative values get a label but no bar or number.
 */
package lorritia.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A bar chart: one green bar per entry of values, scaled to the largest value, with the label
 * under each bar and the value over each bar that is above zero. Set the fields, then
 * invalidate().
 */
public class SimpleHistogram extends View {
    private static final int BAR_COLOR = Color.parseColor("#2E9E5B");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int AXIS_COLOR = Color.parseColor("#DDDDDD");

    public float[] values;
    public String[] labels;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public SimpleHistogram(Context context) {
        this(context, null);
    }

    public SimpleHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(BAR_COLOR);
        labelPaint.setColor(TEXT_COLOR);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(sp(12));
        valuePaint.setColor(TEXT_COLOR);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(sp(10));
        axisPaint.setColor(AXIS_COLOR);
        axisPaint.setStrokeWidth(dp(1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 300 by 160 dp when the parent leaves the size open; resolveSize lets an exact
        // or smaller size from the parent win.
        setMeasuredDimension(resolveSize(Math.round(dp(300)), widthMeasureSpec),
                resolveSize(Math.round(dp(160)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The top leaves room for the value text's size plus 4 dp, so the number over the tallest
        // bar is not clipped.
        float top = getPaddingTop() + valuePaint.getTextSize() + dp(4);
        float bottom = getHeight() - getPaddingBottom() - labelPaint.getTextSize() - dp(8);
        // If padding and text room leave no plot area, nothing is drawn, not even the baseline.
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        if (values == null || values.length == 0) {
            return;
        }
        // max starts at 0, so with only zero or negative values it stays 0 and the check below
        // draws no bars.
        float max = 0f;
        for (float value : values) {
            max = Math.max(max, value);
        }
        float slot = (right - left) / values.length;
        // Each bar takes half its slot, capped at 28 dp; for example, 7 values in 280 px give 40
        // px slots and 20 px bars at density 1.
        float barWidth = Math.min(slot * 0.5f, dp(28));
        float labelBaseline = getHeight() - getPaddingBottom() - dp(4);
        for (int i = 0; i < values.length; i++) {
            float centre = left + slot * (i + 0.5f);
            float value = values[i];
            if (value > 0f && max > 0f) {
                // Bar height is proportional to value over max; for example, a 100 px plot with
                // max 80 and value 40 puts the bar top 50 px above the bottom.
                float barTop = bottom - (bottom - top) * (value / max);
                bar.set(centre - barWidth / 2, barTop, centre + barWidth / 2, bottom);
                canvas.drawRoundRect(bar, dp(3), dp(3), barPaint);
                canvas.drawText(format(value), centre, barTop - dp(3), valuePaint);
            }
            if (labels != null && i < labels.length && labels[i] != null) {
                canvas.drawText(labels[i], centre, labelBaseline, labelPaint);
            }
        }
    }

    /** 65 for a whole number, else one decimal, e.g. 65.4. */
    private static String format(float value) {
        // Rounds to one decimal first, so 65.04 becomes 65.0 and prints as 65, while 65.44 becomes
        // 65.4.
        float rounded = Math.round(value * 10f) / 10f;
        if (rounded == (long) rounded) {
            return String.valueOf((long) rounded);
        }
        return String.valueOf(rounded);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
