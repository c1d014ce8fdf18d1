/*
 * Immutable holder for the read and connect timeouts, in milliseconds, and the TLS flag that
 * DownloadConnection copies into each client it builds.
 */
package download;

public final class DownloadConfig {

    public final long readTimeoutMillis;

    public final long connectTimeoutMillis;

    public final boolean customTls;

    public DownloadConfig(long readTimeoutMillis, long connectTimeoutMillis, boolean customTls) {
        this.readTimeoutMillis = readTimeoutMillis;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.customTls = customTls;
    }

}
