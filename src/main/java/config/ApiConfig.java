package config;

import android.content.Context;

import netlog.NetLogger;

/**
 * Network settings shared by the HTTP clients.
 */
public final class ApiConfig {
    public static Context application;
    public static NetLogger logger;
}
