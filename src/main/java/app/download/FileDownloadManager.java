/*
 * Builds one shared downloader from the app cache config and queues HTTP(S) file downloads on it.
 * The constructor picks a storage object by the config's useClient flag and puts the context, that
 * storage, the value 3 and a DownloadLogger on a builder before constructing g_2. SingletonHolder
 * creates the instance the first time the holder class is used. download first rejects a directory
 * destination or a non-http(s) URL, then builds a request. It returns the request's id only when
 * both the downloader and its queue report INVALID for it.
 */
package app.download;

import android.net.Uri;
import android.util.Log;

import app.cache.CacheManager;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import u5.a_2;
import u5.g_2;
import u5.h_2;
import u5.i_2;
import u5.j_2;
import u5.k_2;
import u5.m_2;
import u5.n_2;

/**
 * 文件下载管理器，单例。
 */
public final class FileDownloadManager {

    public final g_2 downloader;

    public FileDownloadManager() {
        // useClient selects m_2, built with a null argument, and otherwise n_2; either one goes to
        // the builder as the storage.
        k_2 storage = CacheManager.config.useClient ? new m_2(null) : new n_2();
        g_2.a_2 builder = new g_2.a_2();
        builder.a = CacheManager.config.getContext();
        builder.b = storage;
        builder.c = 3;
        builder.d = new DownloadLogger();
        this.downloader = new g_2(builder);
    }

    public static final class SingletonHolder {
        public static final FileDownloadManager instance = new FileDownloadManager();
    }

    /**
     * 启动下载任务。
     *
     * @return 下载 ID,-1 表示任务已存在或冲突
     */
    public final int download(File destFile, String url, a_2 listener) {
        h_2.a_2 builder = new h_2.a_2();
        String destinationFilePath = destFile.getAbsolutePath();
        // Only an existing directory is rejected; a destination that doesn't exist yet passes this
        // check.
        if (new File(destinationFilePath).isDirectory()) {
            throw new IllegalArgumentException("destinationFilePath cannot be a directory");
        }
        builder.d = destinationFilePath;
        builder.f = listener;
        builder.b = 3;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        // One thousand milliseconds converts to 1000, so the size check passes and the interval
        // field gets 1000.
        long millis = unit.toMillis(1000);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("interval too large");
        }
        builder.e = millis;
        Uri parse = Uri.parse(url);
        if (parse == null) {
            throw new NullPointerException("uri == null");
        }
        builder.a = parse;
        String scheme = parse.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("url should start with http or https");
        }
        h_2 info = new h_2(builder);
        g_2 downloader = this.downloader;
        Objects.requireNonNull(downloader);
        // If the downloader already reports a state other than INVALID for info.d, nothing is
        // queued and the method returns -1.
        j_2 state = downloader.query(info.d.toString());
        j_2 invalid = j_2.INVALID;
        boolean added = true;
        int id = -1;
        if (state == invalid) {
            info.m = downloader.b.a();
            i_2 queue = downloader.c;
            Objects.requireNonNull(queue);
            // Both info.a and info.d must be unknown to the queue; a hit on either one only logs a
            // warning and leaves the id at -1.
            if (queue.query(info.a) == invalid && queue.query(info.d) == invalid) {
                info.i = queue;
                // A request without an id gets the next value from the queue's counter, so ids
                // keep rising for as long as the queue lives.
                if (info.a < 0) {
                    info.a = queue.e.incrementAndGet();
                }
                // queue.a is changed only while holding its own monitor, and queue.b is added to
                // after that lock is released.
                synchronized (queue.a) {
                    queue.a.add(info);
                }
                queue.b.add(info);
            } else {
                Log.w("i", "the download requst is in downloading");
                added = false;
            }
            if (added) {
                id = info.a;
            }
        }
        return id;
    }
}
