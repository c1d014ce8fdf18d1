/*
 * Hit-test filter that can be chained through next: both checks walk to the last filter in the
 * chain, and only that filter's point and enabled flag reach TouchHitTest.
 */
package app.refresh.view;

import android.graphics.PointF;
import android.view.View;

import util.TouchHitTest;

public final class RegionHitFilter {

	public boolean enabled = true;
	public PointF point;
	public RegionHitFilter next;

	// 设置了下一个过滤器时交给它判断
	public final boolean isPointInside(View view) {
		return next != null ? next.isPointInside(view) : TouchHitTest.hitTest(view, point, enabled);
	}

	public final boolean isPointInsideNoFlag(View view) {
		return next != null ? next.isPointInsideNoFlag(view) : TouchHitTest.hitTestNoFlag(view, point);
	}

}
