/*
 * Maps a name sent in the urlname header to the base URL whose scheme, host and port replace a
 * request's.
 */
package app.network;

import java.util.HashMap;

/**
 * Host 映射关系
 */
public final class HostMap extends HashMap<String, String> {

    public HostMap() {
        //泉鸣IP提取
        put("quanming", " https://ipextract.quanminip.com/");
        put("", "");
        put("", "");
    }
}
