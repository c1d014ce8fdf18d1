/*
 * Lays its first child across the full row and places the other children to its right, outside the
 * visible area, then reveals them by scrolling its own content horizontally between 0 and the menu
 * width. Each gesture is sorted into one of three cases: a sideways drag scrolls the row and ends
 * in an animated snap open or closed; a tap on the content of an open row closes it without
 * reaching the content; a tap on the open menu reaches the menu and then closes it. expanded holds
 * the target state, and onLayout restores the scroll from it whenever no drag or slide is running.
 */
package lorritia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A list row with a hidden menu: the first child is the content, filling the row; the second
 * child is a menu to its right, revealed by swiping the row left or by smoothExpand(). Tapping
 * the content or the menu while it is open closes it again.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Duration of every open or close slide.
     */
    private static final long ANIMATION_MS = 200;

    /**
     * Finger travel within touchSlop is not a drag; minFlingVelocity, in pixels per second,
     * separates a fling from a slow release.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private boolean swipeEnable = true;
    /**
     * The state being moved towards; it is set before the animation starts, so it already reads
     * true while the menu is opening.
     */
    private boolean expanded;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * closeOnTap marks a gesture that began on the content of an open row, and tapOnMenu one that
     * began on the open menu; both are cleared once the gesture becomes a drag.
     */
    private boolean closeOnTap;
    private boolean tapOnMenu;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /** Whether the menu is open, or opening. */
    public boolean getIsExpand() {
        return expanded;
    }

    /** Slides the menu open. */
    public void smoothExpand() {
        expanded = true;
        animateTo(menuWidth());
    }

    /** Whether the row may be swiped; an open menu still closes on a tap. */
    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }

    private void smoothClose() {
        expanded = false;
        animateTo(0);
    }

    private int menuWidth() {
        // Only the second child counts towards the scroll range, and a gone menu leaves nothing to
        // open.
        if (getChildCount() < 2 || getChildAt(1).getVisibility() == GONE) {
            return 0;
        }
        View menu = getChildAt(1);
        // The scroll needed to show the whole menu, margins included; it is based on the measured
        // width, so it stays 0 until the menu has been measured.
        return menu.getMeasuredWidth() + ((MarginLayoutParams) menu.getLayoutParams()).leftMargin
                + ((MarginLayoutParams) menu.getLayoutParams()).rightMargin;
    }

    private void animateTo(int target) {
        stopAnimation();
        // Already in place: nothing to animate, and any earlier animator has just been cancelled.
        if (getScrollX() == target) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame scrolls the whole row, so content and menu move together; cancelling
                // leaves the row where it stopped.
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Only the content is measured against the parent's spec, so it alone decides the
            // row's size.
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        // The menu is as tall as the row.
        int innerHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            // The menu is measured with unlimited width so it keeps its own width, wrap content or
            // fixed, instead of being squeezed into the row.
            int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.leftMargin + lp.rightMargin, lp.width);
            // The menu's height is exactly the row's inner height less its vertical margins,
            // clamped at 0.
            int heightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, innerHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            menu.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // The content starts at the left padding, and the first menu starts just past the
            // right padding edge, off screen until the row scrolls; with width 400, no padding and
            // no margin, the menu sits at x 400.
            int left = i == 0 ? x + lp.leftMargin : getWidth() - getPaddingRight() + lp.leftMargin;
            // Any further children line up after the previous one, but menuWidth counts only the
            // second child, so they lie beyond the scroll range.
            if (i > 1) {
                View previous = getChildAt(i - 1);
                left = previous.getRight() + ((MarginLayoutParams) previous.getLayoutParams()).rightMargin
                        + lp.leftMargin;
            }
            child.layout(left, top + lp.topMargin, left + child.getMeasuredWidth(),
                    top + lp.topMargin + child.getMeasuredHeight());
        }
        // After a relayout the row jumps straight to the state in expanded; this is skipped
        // mid-drag and mid-slide so that a layout pass does not snap the row.
        if (!isAnimating() && !dragging) {
            scrollTo(expanded ? menuWidth() : 0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children handle the event first; whether to close is decided afterwards from this
        // gesture's flags.
        boolean handled = super.dispatchTouchEvent(event);
        // A tap on an open menu runs the menu's own click, then closes the menu.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && tapOnMenu && !dragging && expanded) {
            // Posted, so the close runs only after the handling of this event has finished.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothClose();
                }
            });
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Cleared at the end of every gesture so a stale flag cannot close the menu on a later
            // one.
            tapOnMenu = false;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                dragging = false;
                // Touch x is local to the view while the content is scrolled, so its visible right
                // edge is at width minus right padding minus scrollX; with width 400 and scrollX
                // 120, any x below 280 counts as content.
                boolean onContent = downX < getWidth() - getPaddingRight() - getScrollX();
                closeOnTap = expanded && onContent;
                tapOnMenu = expanded && !onContent;
                // Only when swiping is on; otherwise the slide carries on and the touch goes to
                // the children.
                if (isAnimating() && swipeEnable) {
                    // A touch during the slide catches the row and drags it from there.
                    stopAnimation();
                    dragging = true;
                    closeOnTap = false;
                    tapOnMenu = false;
                    lastX = downX;
                    disallowParentIntercept();
                }
                // While open, the content does not get the touch: a tap closes the menu instead.
                return closeOnTap || dragging;
            case MotionEvent.ACTION_MOVE:
                // A sideways move past the slop takes the gesture from the child, and onTouchEvent
                // then receives the rest of it.
                if (startDrag(event)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker lives for one gesture and is recycled in endTouch.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                // Claiming the down makes the following moves and the up come here when no child
                // took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Reached when no child took the down, in which case onInterceptTouchEvent
                    // never saw the moves.
                    startDrag(event);
                }
                if (dragging) {
                    // Moving the finger left raises the scroll, which is clamped between 0 and
                    // menuWidth; scrollX 50, lastX 300 and x 280 give 70.
                    int x = Math.round(getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second; a negative value means the finger moved left.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // A fast fling to the left opens the menu and a fast fling to the right closes
                    // it; a slower release opens only past half the menu, so with a 200 px menu a
                    // scroll of 120 opens.
                    if (velocity < -minFlingVelocity
                            || (velocity <= minFlingVelocity && getScrollX() > menuWidth() / 2)) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                } else if (closeOnTap) {
                    smoothClose();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging || closeOnTap) {
                    // A cancelled gesture returns the row to the state it was in, because a drag
                    // does not change expanded.
                    if (expanded) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                endTouch();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without effect.
                return true;
        }
    }

    /** Starts a drag when the finger moved sideways past the slop and swiping is on. */
    private boolean startDrag(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        // The horizontal travel has to exceed both the slop and the vertical travel, so a mostly
        // vertical move stays with the list.
        if (!swipeEnable || menuWidth() == 0 || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        dragging = true;
        closeOnTap = false;
        tapOnMenu = false;
        // Measuring from here rather than from the down point keeps the slop distance out of the
        // scroll.
        lastX = event.getX();
        disallowParentIntercept();
        return true;
    }

    /** Keeps a scrolling parent (the list) from taking over a sideways drag. */
    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            // The request holds only for the current gesture; the platform clears it at the next
            // down.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endTouch() {
        dragging = false;
        // tapOnMenu is left alone because dispatchTouchEvent still reads it after onTouchEvent
        // returns on the up.
        closeOnTap = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a running slide so its update listener does not keep scrolling a detached view.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are used throughout because measuring and layout cast every child's params
        // to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes the view group convert them through generateLayoutParams
        // above when a child is added.
        return p instanceof MarginLayoutParams;
    }
}
