/*
 * Holds one HLS stream identified by its url, together with its duration and position, retry
 * counters, a start and end offset pair, and its segment list. Two streams are equal when their
 * urls match.
 */
package app.hls;

import android.text.TextUtils;

import java.util.ArrayList;

public final class HlsStream {

    public final String url;
    public float duration;
    public float position;
    public boolean finished;
    public int retryCount = 0;
    public int maxRetries = 3;
    public long startOffset = 0L;
    public long endOffset = 0L;
    public final ArrayList segments;

    public HlsStream(String url) {
        this.url = url;
        this.segments = new ArrayList<>();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof HlsStream) {
            HlsStream other = (HlsStream) obj;
            // TextUtils.equals is null-safe, so two streams with null urls compare as equal.
            return TextUtils.equals(this.url, other.url);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Follows equals: streams with the same url hash alike.
        return this.url == null ? 0 : this.url.hashCode();
    }

    public final int segmentCount() {
        return this.segments.size();
    }
}
