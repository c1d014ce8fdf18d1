package app.find.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import lorritia.ui.find_fragment.FindVideoActivity;

/**
 * 视频页加载监听
 * 重新更新标签数据
 */
public final class FindVideoLoader implements OnLoadMoreListener {
    public final FindVideoActivity activity;

    public FindVideoLoader(FindVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Any load on the video page only re-runs the list request.
        activity.requestFindTagData();
    }
}
