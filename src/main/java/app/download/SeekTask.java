/*
 * Handles the server's report of which segment is being read for an M3U8CacheTask. A run whose
 * generation no longer equals CacheManager.currentTaskId is dropped with a warning. A reported
 * index equal to the expected index, or one below it, counts as normal playback and only moves the
 * expectation forward. Any other index is treated as a user seek: in-flight downloads are
 * cancelled and cleared, the error count and report time are reset, and one segment is scheduled
 * from the new position.
 */
package app.download;

import app.cache.CacheManager;

import java.util.Objects;

/**
 * 定位到分片后的处理：任务已过期则忽略，用户拖动时重新调度缓存。
 */
public final class SeekTask implements Runnable {
    public final M3U8CacheTask owner;
    public final long generation;
    public final int segIndex;

    public SeekTask(M3U8CacheTask owner, long generation, int segIndex) { this.owner = owner; this.generation = generation; this.segIndex = segIndex; }

    @Override public final void run() {
        M3U8CacheTask owner = this.owner;
        long gen = Long.valueOf(this.generation).longValue();
        int segIndex = Integer.valueOf(this.segIndex).intValue();
        Objects.requireNonNull(owner);
        if (CacheManager.currentTaskId != gen) {
            lorritia.persist.GsonProvider.logWarning("M3U8CacheTaskNew", "seekToCacheTaskFromServer: out of date:" + segIndex);
            return;
        }
        owner.currentSegIndex = segIndex;
        lorritia.persist.GsonProvider.logInfo("M3U8CacheTaskNew",
                android.support.v4.media.a_2.i("seekToCacheTaskFromServer segIndex=").append(owner.currentSegIndex)
                        .append(" expectedSeekIndex:").append(owner.expectedSeekIndex).toString());
        // With 10 expected, index 9 or 10 sets the expectation to 10 or 11, while index 30 resets
        // the downloads and expects 31.
        if (owner.currentSegIndex == owner.expectedSeekIndex ||
                owner.currentSegIndex == owner.expectedSeekIndex - 1) {
            owner.expectedSeekIndex = owner.currentSegIndex + 1;
            return;
        }
        lorritia.persist.GsonProvider.logInfo("M3U8CacheTaskNew", "seekToCacheTaskFromServer, user seek, scheduleCacheTask");
        owner.expectedSeekIndex = owner.currentSegIndex + 1;
        owner.cancelDownloads();
        owner.downloadingIndexes.clear();
        owner.errorCount = 0;
        // A lastUpdateTime of 0 lets the next ProgressTask report at once instead of waiting out
        // the one-second throttle.
        owner.lastUpdateTime = 0L;
        owner.scheduleSegments(1);
    }
}
