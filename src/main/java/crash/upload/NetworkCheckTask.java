/*
 * Runnable that checks whether the active network is available and records the result in a
 * NetworkState built from the given context. Whatever happens during the check, it then schedules
 * upload work on the main handler. The result defaults to unavailable when the connectivity
 * service is missing, there is no active network, or the check throws. The finally block builds a
 * one-item list that holds a HandlerTask and posts each entry.
 */
package crash.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.ArrayList;

import lorritia.persist.GsonProvider;

import monitor.AppContextHolder;

import common.ApiConfig;
import common.NetworkState;

import task.BaseTask;
import task.HandlerTask;

/**
 * 网络检查任务
 */
public final class NetworkCheckTask implements Runnable {

    public Context context;

    public NetworkCheckTask(Context _context) {
        this.context = _context;
    }

    @Override
    public void run() {
        try {
            final Context _context = this.context;
            NetworkState hNetworkState = new NetworkState(_context);
            boolean isNetworkAvailable = false;
            try {
                // The string connectivity is the Context.CONNECTIVITY_SERVICE name; any exception
                // here leaves the flag false.
                final ConnectivityManager systemService = (ConnectivityManager) _context.getSystemService("connectivity");
                if (systemService != null) {
                    final NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        isNetworkAvailable = true;
                    }
                }
            } catch (Exception ignored) {
            }
            // Reports false as well as true, so a lost connection is also recorded.
            hNetworkState.update(isNetworkAvailable);
        } catch (Throwable t) {
            Context context = AppContextHolder.context;
            GsonProvider gson = AppContextHolder.gsonProvider;
        } finally {
            // This is in finally, so the tasks are posted even if the network check throws.
            Handler mainHandler = ApiConfig.getMainHandler();
            ArrayList<BaseTask> uploadTasks = new ArrayList<>(3);
            BaseTask taskA = new HandlerTask(mainHandler);
            uploadTasks.add(taskA);
            uploadTasks.size();
            Context appContext = AppContextHolder.context;
            GsonProvider appGson = AppContextHolder.gsonProvider;
            // Post each task on its handler, delayed when it has a delay
            for (BaseTask task : uploadTasks) {
                try {
                    // For example, a delay of 500 posts after 500 ms, while 0 or a negative value
                    // posts at once.
                    long delay = task.delay;
                    if (delay > 0) {
                        task.handler.postDelayed(task, delay);
                    } else {
                        task.handler.post(task);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
