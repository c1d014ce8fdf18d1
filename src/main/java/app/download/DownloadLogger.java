/*
 * Forwards plain messages from b to the app log as info, and messages with a throwable from a as
 * errors, both tagged FileDownloadManager.
 */
package app.download;

import u5.l_2;

/** 下载器日志输出，转发到应用日志。 */
public final class DownloadLogger implements l_2 {
    @Override
    public void b(String message) {
        lorritia.persist.GsonProvider.logInfo("FileDownloadManager", message);
    }

    @Override
    public void a(String message, Throwable throwable) {
        lorritia.persist.GsonProvider.logError("FileDownloadManager", message, throwable);
    }
}
