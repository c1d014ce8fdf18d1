/*
 * Precompiled regular expressions for pulling attribute values and tag numbers out of M3U8
 * playlist lines; in every stored pattern, the wanted value is in group 1.
 */
package app.hls;

import java.util.regex.Pattern;

public final class M3u8Patterns {
    public static final Pattern keyFormatPattern = Pattern.compile("KEYFORMAT=\"(.+?)\"");
    public static final Pattern uriPattern = Pattern.compile("URI=\"(.+?)\"");
    /**
     * Inside the brackets, dot and asterisk are literal characters. The value therefore stops at
     * the first comma, dot or asterisk: IV=0x1A2B,X captures 0x1A2B.
     */
    public static final Pattern ivPattern = Pattern.compile("IV=([^,.*]+)");
    /**
     * The trailing comma-or-end check forces SAMPLE-AES to backtrack to the longer names, so
     * METHOD=SAMPLE-AES-CTR, captures SAMPLE-AES-CTR.
     */
    public static final Pattern methodPattern = Pattern.compile("METHOD=(NONE|AES-128|SAMPLE-AES|SAMPLE-AES-CENC|SAMPLE-AES-CTR)\\s*(,|$)");
    public static final Pattern targetDurationPattern = Pattern.compile("#EXT-X-TARGETDURATION:(\\d+)\\b");
    public static final Pattern versionPattern = Pattern.compile("#EXT-X-VERSION:(\\d+)\\b");
    public static final Pattern extinfPattern = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");
    public static final Pattern mediaSequencePattern = Pattern.compile("#EXT-X-MEDIA-SEQUENCE:(\\d+)\\b");
    public static final Pattern byteRangePattern = Pattern.compile("BYTERANGE=\"(\\d+(?:@\\d+)?)\\b\"");

    static {
        // Compiled but not stored.
        Pattern.compile("BANDWIDTH=(\\d+)\\b");
        Pattern.compile("RESOLUTION=(\\d+x\\d+)");
    }

}
