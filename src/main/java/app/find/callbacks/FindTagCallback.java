/*
 * Collects the loaded tags into the activity's tag list and then asks the activity for the tagged
 * find data; it asks even when the tag load fails.
 */
package app.find.callbacks;

import app.network.ResultCallback;
import lorritia.bean.TagBean;
import lorritia.ui.find_fragment.FindVideoActivity;

import java.util.List;

/**
 * 标签加载回调
 * 逐个加入标签列表并更新。
 * 失败时同样更新
 */
public final class FindTagCallback implements ResultCallback {
    public final FindVideoActivity activity;

    public FindTagCallback(FindVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object t) {
        List<TagBean> tagList = (List<TagBean>) t;
        for (TagBean tag : tagList) {
            activity.tagList.add(tag.getTag());
            // Called inside the loop, so n tags send n requests and an empty list sends none,
            // whereas onError sends exactly one.
            activity.requestFindTagData();
        }
    }

    @Override
    public final void onError() {
        activity.requestFindTagData();
    }
}
