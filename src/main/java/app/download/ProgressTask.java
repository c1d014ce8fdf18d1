/*
 * Runs after one HLS segment finishes downloading and updates the owning M3U8CacheTask. It removes
 * the segment from the in-flight map and adds its bytes and speed to the task's totals and speed
 * range. It then moves the concurrency between 1 and 3, schedules segments to fill the free slots,
 * and reports progress or completion. Every value it reads or writes is a field of listener.task,
 * the same fields that SeekTask and scheduleSegments work on.
 */
package app.download;

import android.os.SystemClock;

import app.hls.HlsSegment;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * 分片下载完成后的处理：统计速度、调整并发数并上报进度。
 */
public final class ProgressTask implements Runnable {
    public final M3U8CacheTask.DownloadProgressListener owner;
    public final long bytes;
    public final long elapsedMillis;
    public final int index;

    public ProgressTask(M3U8CacheTask.DownloadProgressListener listener, long bytes, long elapsedMs, int index, String url) {
        this.owner = listener; this.bytes = bytes; this.elapsedMillis = elapsedMs; this.index = index;
    }

    @Override
    public final void run() {
        M3U8CacheTask.DownloadProgressListener listener = owner;
        long bytes = this.bytes;
        long elapsedMs = this.elapsedMillis;
        int index = this.index;
        Objects.requireNonNull(listener);

        SystemClock.uptimeMillis();
        // Example: 2,048,000 bytes in 2,000 ms gives 2.0 s and 1000 KB/s; an elapsed time of 0
        // makes the speed infinite, or NaN when bytes is also 0.
        float elapsedSeconds = elapsedMs / 1000.0f;
        float speedKBps = bytes / 1024.0f / elapsedSeconds;
        // 按 index 找到对应的下载项并移除
        Integer segIdx = null;
        // Each entry maps a segment key to an index; the entry whose value equals this index is
        // taken out and its key becomes segIdx, while no match leaves it null and skips the
        // statistics.
        Iterator<Map.Entry<Integer, Integer>> it = listener.task.downloadingIndexes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> e = it.next();
            if (e.getValue() == index) {
                segIdx = e.getKey();
                it.remove();
                break;
            }
        }
        if (segIdx != null && segIdx >= 0) {
            listener.task.cachedSegmentCount++;
            listener.task.downloadedBytes += bytes;
            // When no segment is still in flight, the speed range is reset before this sample is
            // applied, so this sample becomes both the peak and the minimum.
            if (listener.task.downloadingIndexes.isEmpty()) {
                listener.task.peakSpeed = 0.0f;
                listener.task.minSpeed = 0.0f;
            }
            listener.task.peakSpeed = Math.max(speedKBps, listener.task.peakSpeed);
            // A minSpeed of 0 means unset, so the first sample seeds it; samples of 800 and then
            // 1200 leave min 800 and peak 1200.
            listener.task.minSpeed = Math.min(speedKBps, listener.task.minSpeed == 0.0f ? speedKBps : listener.task.minSpeed);
        }
        int segIndex;
        if (segIdx != null) {
            // The segment index is the absolute key, with MIN_VALUE mapped to 0 because abs would
            // overflow. key is the negated partner, and 0 pairs with MIN_VALUE. segIndex leaves
            // pendingIndexes only when no in-flight entry holds that partner key; for example, key
            // 5 checks for -5.
            segIndex = segIdx != Integer.MIN_VALUE ? Math.abs(segIdx) : 0;
            int key = segIdx == 0 ? Integer.MIN_VALUE : (segIdx == Integer.MIN_VALUE ? 0 : -segIdx);
            if (listener.task.downloadingIndexes.get(key) == null) {
                listener.task.pendingIndexes.remove(Integer.valueOf(segIndex));
            }
        } else {
            segIndex = -1;
        }

        if (segIndex >= 0) {
            HlsSegment seg = listener.task.segments.get(segIndex);
            // The average is the midpoint of the range, e.g. peak 1200 and min 800 give 1000.
            float averageSpeed = (listener.task.peakSpeed + listener.task.minSpeed) / 2.0f;
            float segment_duration = seg.duration;
            listener.task.downloadingIndexes.size();
            // 下载耗时超过分片时长，且速度不低于均速或低于均速 40% 以上时调整并发数
            if (!(elapsedSeconds <= seg.duration)
                    && (!(speedKBps < averageSpeed) || !((averageSpeed - speedKBps) / averageSpeed < 0.4))) {
                // Concurrency changes only when the download took longer than the segment's
                // duration. Example with duration 4 s and elapsed 5 s against an average of 1000:
                // a speed of 1100 raises concurrency, 500 (a 50% shortfall) lowers it, and 700 (a
                // 30% shortfall) leaves it unchanged.
                if (speedKBps >= averageSpeed) {
                    if (listener.task.concurrency < 3) {
                        listener.task.concurrency++;
                    }
                } else if (speedKBps < averageSpeed) {
                    if (listener.task.concurrency > 1) {
                        listener.task.concurrency--;
                    }
                }
            }
        }

        // Fills the free slots; with concurrency 3 and one segment in flight, two more are
        // scheduled.
        if (listener.task.downloadingIndexes.size() < listener.task.concurrency) {
            listener.task.scheduleSegments(listener.task.concurrency - listener.task.downloadingIndexes.size());
        }
        listener.task.downloadingIndexes.size();
        SystemClock.uptimeMillis();

        // 进度上报：距上次超过 1 秒或待下载为空时更新
        M3U8CacheTask taskT = listener.task;
        Objects.requireNonNull(taskT);
        long now = SystemClock.uptimeMillis();
        // Reporting happens at most once per second, except that an empty pendingIndexes always
        // gets through so that completion is seen.
        if (now - taskT.lastUpdateTime > 1_000 || taskT.pendingIndexes.isEmpty()) {
            if (taskT.cachedSegmentCount > taskT.totalSegments) {
                taskT.cachedSegmentCount = taskT.totalSegments;
            }
            taskT.progress.cachedSegments = taskT.cachedSegmentCount;
            taskT.progress.cachedSize = taskT.downloadedBytes;
            // Example: 45 of 120 segments gives 37.5 percent.
            float progress = taskT.cachedSegmentCount * 1.0f * 100.0f / taskT.totalSegments;
            // Changes smaller than 0.1 points are not sent, but lastUpdateTime still moves forward
            // below, so the next check waits another second.
            if ((Math.abs(progress - taskT.lastProgress) < 0.1f)) {
                // 进度变化小于 0.1%，不上报
            } else {
                taskT.lastProgress = progress;
                taskT.progress.percent = progress;
                taskT.callback.onProgress(taskT.progress);
                taskT.lastReportedBytes = taskT.downloadedBytes;
            }
            taskT.lastUpdateTime = now;
            // An empty pendingIndexes marks the cache complete: the byte total is copied to
            // totalSize and completedBytes before onCacheComplete runs.
            if (taskT.pendingIndexes.isEmpty()) {
                taskT.progress.completed = true;
                taskT.progress.totalSize = taskT.downloadedBytes;
                taskT.completedBytes = taskT.downloadedBytes;
                taskT.onCacheComplete();
            }
            SystemClock.uptimeMillis();
        }
        SystemClock.uptimeMillis();
    }
}
