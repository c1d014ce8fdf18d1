package config;

import android.content.Context;

import java.net.URI;
import java.util.List;

import netlog.NetLogger;

/**
 * Network settings shared by the HTTP clients.
 */
public final class ApiConfig {
    public static Context application;
    public static NetLogger logger;
    /** Root of the app's backend; the code names no host, so this is a placeholder. */
    public static String baseUrl = "https://www.vendor.example/";

    /**
     * The base URL a client uses: with the system property {@code healthhelper.server} set (e.g.
     * {@code http://127.0.0.1:8080/}) that address plus the path of the code's URL, else the
     * code's URL unchanged.
     */
    public static String resolve(String codeBaseUrl) {
        String server = System.getProperty("healthhelper.server");
        if (server == null || server.trim().isEmpty()) {
            return codeBaseUrl;
        }
        return server.trim().replaceAll("/+$", "") + URI.create(codeBaseUrl).getPath();
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
