/*
 * Saves an ANR report as JSON to a file in the crash directory and sends it to the crash
 * collection URL, marked as a direct upload. It deletes the file only when the send returns code
 * 0. A lazily created shared instance holds the context that picks the directory. Any failure
 * during writing or sending is swallowed, and a file that was already written stays on disk.
 */
package crash.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

import org.json.JSONObject;

import lorritia.persist.GsonProvider;

import monitor.AppContextHolder;

import storage.CrashFileStore;

public final class AnrReporter {
    @SuppressLint("StaticFieldLeak")
    public static volatile AnrReporter instance;
    public volatile Context context;

    public AnrReporter(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * Builds the instance on first call from AppContextHolder.context, so that context must be set
     * before the first call.
     */
    public static AnrReporter getInstance() {
        if (instance == null) {
            instance = new AnrReporter(AppContextHolder.context);
        }
        return instance;
    }

    /**
     * 报告ANR
     */
    public void reportAnr(JSONObject anrJson) {
        // A null or empty JSON object is ignored.
        if (anrJson != null && anrJson.length() > 0) {
            try {
                AppContextHolder.initializer.check();
                Context context = AppContextHolder.context;
                GsonProvider gson = AppContextHolder.gsonProvider;
                final String fileDir = CrashFileStore.getDir(this.context);
                // Names the file from System.nanoTime, e.g. anr_123456789.npth.
                final String fileName = String.format("anr_%s.npth", (Object) String.valueOf(System.nanoTime()));
                // The file is written before upload_scene is added, so the saved copy does not
                // have that key.
                final String path = CrashFileStore.write(fileDir, fileName, anrJson);
                anrJson.put("upload_scene", "direct");
                final ResultCode result = CrashSender.send("https://apmplus.volces.com/apm/collect/crash", anrJson.toString(), true);
                boolean canDelete;
                if (result.code != 0) {
                    canDelete = false;
                }
                else {
                    canDelete = true;
                }
                // A non-zero result code or an empty path keeps the file on disk.
                if (canDelete && !TextUtils.isEmpty(path)) {
                    final File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            catch (Throwable ignored) {
            }
        }
    }


}
