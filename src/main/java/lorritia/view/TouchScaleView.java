/*
 * A container made clickable so that it gets press state; it is scaled to 95% in both directions
 * while pressed and back to full size on release.
 */
package lorritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A clickable container that shrinks a little while it is pressed.
 */
public class TouchScaleView extends RelativeLayout {

    public TouchScaleView(Context context) {
        this(context, null);
    }

    public TouchScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The scale applies around the view's pivot, which is its centre by default.
        setScaleX(pressed ? 0.95f : 1f);
        setScaleY(pressed ? 0.95f : 1f);
    }
}
