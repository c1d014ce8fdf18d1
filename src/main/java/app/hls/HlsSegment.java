/*
 * Describes one segment of an HLS playlist: its address, timing, encryption attributes and
 * sequence number. It also derives cache file names by joining the sequence number with
 * CacheHolder.hash of the lowercased last URL path segment. getFileName stores its result so later
 * calls reuse it. Ordering is by url, while equals and hashCode stay identity-based.
 */
package app.hls;

import android.net.Uri;
import android.text.TextUtils;

import util.CacheHolder;

public final class HlsSegment implements Comparable {

    public String url;
    public float duration;
    public boolean hasInit;
    public String initUrl;
    public boolean encrypted;
    public String keyFormat;
    public String keyUri;
    public String keyMethod;
    public String iv;
    public String cachedFileName;
    public int sequence;
    public boolean discontinuity;
    public String name;


    /**
     * Example: sequence 3 with no initUrl, or with one whose path has no last segment, gives
     * init_seg_3. Nothing is cached, so every call recomputes the name.
     */
    public final String getInitSegmentName() {
        String name = "";
        if (!TextUtils.isEmpty(this.initUrl)) {
            String fileName = Uri.parse(this.initUrl).getLastPathSegment();
            if (!TextUtils.isEmpty(fileName)) {
                name = CacheHolder.hash(fileName.toLowerCase());
            }

        }
        return "init_seg_" + this.sequence + name;
    }

    public final String getFileName() {
        if (!TextUtils.isEmpty(this.cachedFileName)) {
            return this.cachedFileName;
        } else {
            String hash = "";
            if (!TextUtils.isEmpty(this.url)) {
                String fileName = Uri.parse(this.url).getLastPathSegment();
                if (!TextUtils.isEmpty(fileName)) {
                    hash = CacheHolder.hash(fileName.toLowerCase());
                }

            }
            // When no hash is produced, the ".ts" suffix is used instead, so sequence 7 becomes
            // 7.ts.
            if (TextUtils.isEmpty(hash)) {
                hash = ".ts";
            }
            // Once stored, later changes to url or sequence no longer affect the returned name.
            this.cachedFileName = this.sequence + hash;
            return this.cachedFileName;
        }
    }

    @Override
    public final int compareTo(Object obj) {
        HlsSegment other = (HlsSegment) obj;
        // Throws ClassCastException for a non-HlsSegment argument, and NullPointerException when
        // this segment's url is null.
        return this.url.compareTo(other.url);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

}
