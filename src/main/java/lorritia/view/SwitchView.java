/*
 * Builds a rounded, white, framed horizontal bar with two text segments, the first for mode 1 and
 * the second for mode 2, and keeps the chosen mode in one field. Each segment's click handler
 * stores the new mode and restyles both segments through showMode before it calls the listener, so
 * a listener that reads the view sees the new state. Tapping the segment that is already chosen
 * does nothing and reports nothing. The constructor must create both segments before it calls
 * showMode, because styling reads both fields.
 */
package lorritia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-segment switch, "日" (day, mode 1) and "周" (week, mode 2). Day is selected at first;
 * tapping the other segment selects it and reports its mode to the SelectListener.
 */
public class SwitchView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#2E9E5B");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int FRAME_COLOR = Color.parseColor("#DDDDDD");

    /**
     * Told the mode the user switched to: 1 for day, 2 for week.
     */
    public interface SelectListener {
        void changeMode(int mode);
    }

    private final TextView daySegment;
    private final TextView weekSegment;
    private SelectListener listener;
    /**
     * Starts at 1, so the first segment shows as chosen before any tap.
     */
    private int mode = 1;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        // Math.max keeps the stroke at one pixel or more even if one dp rounds down to zero
        // pixels.
        frame.setStroke(Math.max(1, dp(1)), FRAME_COLOR);
        frame.setCornerRadius(dp(14));
        setBackground(frame);
        int pad = dp(2);
        setPadding(pad, pad, pad, pad);
        daySegment = addSegment(context, "日", 1);
        weekSegment = addSegment(context, "周", 2);
        showMode();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    private TextView addSegment(Context context, String text, final int segmentMode) {
        TextView segment = new TextView(context);
        segment.setText(text);
        segment.setGravity(Gravity.CENTER);
        segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        segment.setPadding(dp(14), dp(3), dp(14), dp(3));
        segment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard means repeated taps on the chosen segment neither restyle it nor
                // reach the listener.
                if (mode == segmentMode) {
                    return;
                }
                mode = segmentMode;
                showMode();
                if (listener != null) {
                    listener.changeMode(segmentMode);
                }
            }
        });
        addView(segment, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return segment;
    }

    private void showMode() {
        style(daySegment, mode == 1);
        style(weekSegment, mode == 2);
    }

    private void style(TextView segment, boolean selected) {
        segment.setSelected(selected);
        if (selected) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(SELECTED_COLOR);
            // The 12 dp radius fits inside the frame's 14 dp corner less its 2 dp padding.
            background.setCornerRadius(dp(12));
            segment.setBackground(background);
            segment.setTextColor(Color.WHITE);
        } else {
            // With no background of its own, an unselected segment shows the white frame behind
            // it.
            segment.setBackground(null);
            segment.setTextColor(TEXT_COLOR);
        }
    }

    /**
     * Rounds the dp value to whole pixels; for example, 14 dp at density 2 gives 28 px.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
