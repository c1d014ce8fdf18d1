/*
 * Pull-up footer for the refresh layout that shows an arrow, a progress spinner and a title, and
 * updates the text and arrow as the layout's state changes. The constructor inflates the layout
 * and reads sizes, drawables, colours, the finish duration, the display style and seven texts from
 * styled attributes. When an attribute is missing, it falls back to built-in drawables and string
 * resources. onStateChanged and onFinish leave the text alone while noMoreData is set, so only
 * setNoMoreData(false) brings back the pull text and the arrow. setPrimaryColors passes colours on
 * only in the DISABLED style.
 */
package ui.footer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smart.refresh.footer.classics.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api.RefreshFooter;
import api.RefreshKernel;
import api.RefreshLayout;

import classics.ArrowDrawable;
import classics.ClassicsBase;

import app.model.ConvertibleSize;
import app.model.DisplayMode;

import ui.spinner.SpinnerDrawable;

import util.TouchHitTest;

public final class ClassicsFooter extends ClassicsBase<ClassicsFooter> implements RefreshFooter {

    /**
     * Texts for each state; each comes from its styled attribute when present and otherwise from a
     * string resource.
     */
    public String pullText;
    public String loadingText;
    public String releaseText;
    public String finishedText;
    public String failedText;
    public String idleText;
    public String noMoreDataText;

    public ClassicsFooter(Context context) {
        super(context);
        inflate(context, 2131427688, this);
        arrowView = findViewById(2131231963);
        progressView = findViewById(2131231964);
        titleView = findViewById(2131231965);

        // No AttributeSet is passed, so the values come from the context's theme.
        final TypedArray ta = context.obtainStyledAttributes(null, R.styleable.a);

        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();

        // The arrow and the spinner share one right margin; when the attribute is absent it is
        // 20dp converted to pixels.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(4, TouchHitTest.dp2px(20.0f));
        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);

        // Index 7, when set, overrides the sizes just taken from indices 3 and 6 for both views.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        // The inherited finishDuration and spinnerStyle are kept when the attributes are absent.
        // The style value indexes DisplayMode.VALUES, so it must lie within that array.
        this.finishDuration = ta.getInt(8, finishDuration);
        this.spinnerStyle = DisplayMode.VALUES[ta.getInt(1, spinnerStyle.rank)];

        // A drawable from the attribute wins. Otherwise an ArrowDrawable in a fixed colour is
        // created only when the inflated view has no drawable, so a drawable from the layout is
        // kept.
        if (ta.hasValue(2)) {
            arrowView.setImageDrawable(ta.getDrawable(2));
        } else if (arrowView.getDrawable() == null) {
            arrowDrawable = new ArrowDrawable();
            arrowDrawable.setArrowColor(0xff666666);
            arrowView.setImageDrawable(arrowDrawable);
        }
        // Same order for the spinner: the attribute first, then the layout's own drawable, then a
        // new SpinnerDrawable.
        if (ta.hasValue(5)) {
            progressView.setImageDrawable(ta.getDrawable(5));
        } else if (progressView.getDrawable() == null) {
            progressDrawable = new SpinnerDrawable();
            progressDrawable.setPaintColor(0xff666666);
            progressView.setImageDrawable(progressDrawable);
        }
        if (ta.hasValue(17)) {
            // Text size is applied in pixels only when the attribute is set; 16dp is only the read
            // default.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, TouchHitTest.dp2px(16.0f)));
        }
        // The accent colour is always stored, and it is also pushed to the refresh kernel at once
        // when one is attached.
        if (ta.hasValue(9)) {
            int color = ta.getColor(9, 0);
            hasAccentColor = true;
            accentColor = color;
            RefreshKernel refreshKernel = this.refreshKernel;
            if (refreshKernel != null) {
                ((SmartRefreshLayout.k_2) refreshKernel).c(this, color);
            }
        }
        if (ta.hasValue(0)) {
            setPrimaryColor(ta.getColor(0, 0));
        }
        if (ta.hasValue(14)) {
            pullText = ta.getString(14);
        } else {
            pullText = context.getString(2131689694);
        }
        if (ta.hasValue(16)) {
            loadingText = ta.getString(16);
        } else {
            loadingText = context.getString(2131689696);
        }
        if (ta.hasValue(12)) {
            finishedText = ta.getString(12);
        } else {
            finishedText = context.getString(2131689692);
        }
        if (ta.hasValue(15)) {
            failedText = ta.getString(15);
        } else {
            failedText = context.getString(2131689695);
        }
        if (ta.hasValue(11)) {
            releaseText = ta.getString(11);
        } else {
            releaseText = context.getString(2131689691);
        }
        if (ta.hasValue(10)) {
            idleText = ta.getString(10);
        } else {
            idleText = context.getString(2131689690);
        }
        if (ta.hasValue(13)) {
            noMoreDataText = ta.getString(13);
        } else {
            noMoreDataText = context.getString(2131689693);
        }
        // Recycled after the last read; the TypedArray must not be used after this line.
        ta.recycle();

        progressView.animate().setInterpolator(null);
        // In the layout editor the finished text and the spinner show; at runtime the pull text
        // and the arrow show and the spinner is hidden.
        titleView.setText(isInEditMode() ? finishedText : pullText);

        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Shows releaseText on success and idleText on failure, then returns finishDuration. When
        // there is no more data, it leaves the text as it is and returns 0.
        super.onFinish(layout, success);
        if (!noMoreData) {
            titleView.setText(success ? releaseText : idleText);
            return finishDuration;
        }
        return 0;
    }

    /**
     * Changed only through setNoMoreData; while it is true, state and finish updates leave the
     * title alone.
     */
    public boolean noMoreData = false;

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a real change, so repeated calls with the same value keep the current text;
        // it always returns true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            ImageView arrowView = this.arrowView;
            if (noMoreData) {
                titleView.setText(noMoreDataText);
                arrowView.setVisibility(GONE);
            } else {
                titleView.setText(pullText);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull ConvertibleSize oldState, @NonNull ConvertibleSize newState) {
        ImageView arrowView = this.arrowView;
        if (!noMoreData) {
            // Switches on the state's ordinal. Case 0 shows the arrow and falls into case 2, so
            // both show pullText and turn the arrow to 180 degrees. Case 6 shows loadingText with
            // the arrow back at 0. Cases 10 and 12 hide the arrow and show finishedText, case 11
            // shows failedText, and any other state changes nothing.
            switch (newState.ordinal()) {
                case 0:
                    arrowView.setVisibility(VISIBLE);
                    // falls through
                case 2:
                    titleView.setText(pullText);
                    arrowView.animate().rotation(180);
                    break;
                case 6:
                    titleView.setText(loadingText);
                    arrowView.animate().rotation(0);
                    break;
                case 10:
                case 12:
                    arrowView.setVisibility(GONE);
                    titleView.setText(finishedText);
                    break;
                case 11:
                    titleView.setText(failedText);
                    arrowView.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colours reach the base class only when spinnerStyle is DISABLED; in every other style
        // the call is ignored.
        if (spinnerStyle == DisplayMode.DISABLED) {
            super.setPrimaryColors(colors);
        }
    }

}
