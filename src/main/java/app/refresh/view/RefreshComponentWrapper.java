/*
 * Wraps any view so the refresh layout can treat it as a header or footer. When the wrapped view
 * itself implements RefreshComponent, lifecycle callbacks are forwarded to it; otherwise most
 * callbacks do nothing. Subclasses pick the role by also implementing RefreshHeader or
 * RefreshFooter. A wrapped component used in the opposite role is mirrored vertically and gets its
 * states converted to that role. The display style is resolved lazily and cached in spinnerStyle.
 */
package app.refresh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.model.ConvertibleSize;
import app.model.DisplayMode;

import api.RefreshComponent;
import api.RefreshFooter;
import api.RefreshHeader;
import api.RefreshKernel;
import api.RefreshLayout;

/**
 * 刷新组件包装
 */
public abstract class RefreshComponentWrapper extends RelativeLayout implements RefreshComponent {
	public View contentView;
	/**
	 * The wrapped view cast to RefreshComponent, or null when it isn't one; the component != this
	 * checks keep a wrapper from forwarding to itself and recursing forever.
	 */
	public RefreshComponent component;
	/**
	 * Cached result of getSpinnerStyle: null until first resolved, and once set it short-circuits
	 * every later call.
	 */
	public DisplayMode spinnerStyle;

	public RefreshComponentWrapper(@NonNull View contentView) {
		super(contentView.getContext(), null, 0);
		RefreshComponent component = null;
		if (contentView instanceof RefreshComponent) {
			component = (RefreshComponent) contentView;
		}
		this.contentView = contentView;
		this.component = component;
		// A pinned header reused as a footer, or a pinned footer reused as a header, is flipped
		// with scaleY -1 so it renders upside down at the opposite edge.
		if (this instanceof RefreshFooter && component instanceof RefreshHeader
				&& component.getSpinnerStyle() == DisplayMode.PINNED) {
			component.getView().setScaleY(-1);
		} else if (this instanceof RefreshHeader) {
			if (this.component instanceof RefreshFooter && this.component.getSpinnerStyle() == DisplayMode.PINNED) {
				component.getView().setScaleY(-1);
			}
		}
	}

	/**
	 * Inflation constructor: contentView and component stay null, so getView returns the wrapper
	 * itself, the forwarding callbacks do nothing and onFinish returns 0.
	 */
	public RefreshComponentWrapper(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public int onFinish(@NonNull RefreshLayout layout, boolean success) {
		if (component != null && component != this) {
			return component.onFinish(layout, success);
		}
		return 0;
	}

	@Override
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
		if (component != null && component != this) {
			component.onInitialized(kernel, height, maxDragHeight);
		} else {
			// Without a distinct component, layout params of SmartRefreshLayout's j_2 type have
			// their a value passed to the kernel's c together with this wrapper.
			if (contentView != null) {
				ViewGroup.LayoutParams lp = contentView.getLayoutParams();
				if (lp instanceof SmartRefreshLayout.j_2) {

					((SmartRefreshLayout.k_2) kernel).c(this, ((SmartRefreshLayout.j_2) lp).a);
				}
			}
		}
	}

	@Override
	public final void onMoving(float percent, int height, int maxHeight) {
		if (component != null && component != this) {
			component.onMoving(percent, height, maxHeight);
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (super.equals(obj)) {
			return true;
		}
		if (obj instanceof RefreshComponent) {
			return getView() == ((RefreshComponent) obj).getView();
		}
		return false;
	}

	@SuppressLint("RestrictedApi")
	public boolean setNoMoreData(boolean noMoreData) {
		return component instanceof RefreshFooter && ((RefreshFooter) component).setNoMoreData(noMoreData);
	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout layout, @NonNull ConvertibleSize oldState, @NonNull ConvertibleSize newState) {
		if (component != null && component != this) {
			// Example: a footer wrapper around a header component receives footer states, and each
			// is converted with toHeader so the header sees states of its own kind; the mirror
			// case uses toFooter.
			if (this instanceof RefreshFooter && component instanceof RefreshHeader) {
				if (oldState.isFooter) {
					oldState = oldState.toHeader();
				}
				if (newState.isFooter) {
					newState = newState.toHeader();
				}
			} else if (this instanceof RefreshHeader && component instanceof RefreshFooter) {
				if (oldState.isHeader) {
					oldState = oldState.toFooter();
				}
				if (newState.isHeader) {
					newState = newState.toFooter();
				}
			}
			if (component != null) {
				component.onStateChanged(layout, oldState, newState);
			}
		}
	}

	@Override
	public void onReleasing(boolean isDragging, float dragRate, int strokeHeight, int maxStrokeHeight, int maxDragHeight) {
		if (component != null && component != this) {
			component.onReleasing(isDragging, dragRate, strokeHeight, maxStrokeHeight, maxDragHeight);
		}
	}

	@NonNull
	@Override
	public View getView() {
		return contentView == null ? this : contentView;
	}

	@NonNull
	@Override
	public DisplayMode getSpinnerStyle() {
		// Resolution order is the cached value, then the component's style (not cached), then the
		// layout params' b value, then the first strict entry among the first five of
		// DisplayMode.VALUES when height is 0 or MATCH_PARENT, and finally DEFAULT.
		if (spinnerStyle != null) {
			return spinnerStyle;
		}
		if (component != null && component != this) {
			return component.getSpinnerStyle();
		}
		if (contentView != null) {
			ViewGroup.LayoutParams lp = contentView.getLayoutParams();
			if (lp instanceof SmartRefreshLayout.j_2) {
				spinnerStyle = ((SmartRefreshLayout.j_2) lp).b;
				if (spinnerStyle != null) {
					return spinnerStyle;
				}
			}
			if (lp != null && (lp.height == 0 || lp.height == ViewGroup.LayoutParams.MATCH_PARENT)) {
				//高度为 0 或 MATCH_PARENT 时取第一个 strict 的样式
				DisplayMode[] displayMode = DisplayMode.VALUES;
				for (int i = 0; i < 5; i++) {
					if (displayMode[i].strict) {
						spinnerStyle = displayMode[i];
						return spinnerStyle;
					}
				}
			}
		}
		// Reached when no earlier rule matched, including when contentView is null; this fallback
		// is cached as well.
		spinnerStyle = DisplayMode.DEFAULT;
		return spinnerStyle;
	}

	@Override
	public final boolean isSupportHorizontalDrag() {
		// Horizontal drag is supported only when a distinct component exists and itself allows it.
		return component != null && component != this && component.isSupportHorizontalDrag();
	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
		if (component != null && component != this) {
			component.onStartAnimator(layout, height, maxDragHeight);
		}
	}

	@Override
	public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
		if (component != null && component != this) {
			component.onReleased(layout, height, maxDragHeight);
		}
	}

	@Override
	public void setPrimaryColors(@ColorInt int... colors) {
		if (component != null && component != this) {
			component.setPrimaryColors(colors);
		}
	}
}
