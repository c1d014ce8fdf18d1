package app.find.callbacks;

import androidx.annotation.NonNull;

import lorritia.ui.find_fragment.FindVideoActivity;

/**
 * 视频页加载监听
 * 重新更新标签数据
 */
public final class FindVideoLoader implements x3.e_2 {
    public final FindVideoActivity activity;

    public FindVideoLoader(FindVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(@NonNull v3.e_2 refreshLayout) {
        // Any load on the video page only re-runs updateTags.
        activity.updateTags();
    }
}
