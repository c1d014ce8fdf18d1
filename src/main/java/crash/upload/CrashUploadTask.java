/*
 * Runnable that tags a crash JSON object with upload_scene set to direct and posts it to the crash
 * collection URL. It ignores the send result. If adding the tag fails, the exception is logged and
 * the upload still goes ahead.
 */
package crash.upload;

import android.content.Context;

import com.bytedance.sdk.component.utils.tu;

import org.json.JSONException;
import org.json.JSONObject;

import lorritia.persist.GsonProvider;

import monitor.AppContextHolder;

/**
 * 任务类：用于处理崩溃信息上传的后台任务
 */
public final class CrashUploadTask implements Runnable {
    public final JSONObject crashJson;

    public CrashUploadTask(final JSONObject crashJson) {
        this.crashJson = crashJson;
    }

    @Override
    public void run() {
        AppContextHolder.initializer.check();
        Context context = AppContextHolder.context;
        GsonProvider gson = AppContextHolder.gsonProvider;
        try {
            crashJson.put("upload_scene", "direct");
        } catch (JSONException e) {
            tu.e(e);
        }
        CrashSender.send("https://apmplus.volces.com/apm/collect/crash", this.crashJson.toString(), true);
    }
}
