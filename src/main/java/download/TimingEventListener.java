/*
 * Hooks into OkHttp call events to measure time since a call began. callStart reads the Range
 * header and stores System.nanoTime() in startNanos. Every later event except the two
 * secure-connect ones calls elapsedMillis and then Objects.requireNonNull on listener.
 * createClient attaches one instance per client, so startNanos belongs to that client and each
 * callStart resets it.
 */
package download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class TimingEventListener extends EventListener {

    public final DownloadListener listener;

    /**
     * Set in callStart from System.nanoTime(); the value means something only as the start of a
     * difference.
     */
    public long startNanos;

    public TimingEventListener(String url, @NonNull DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Converts the nanosecond gap to milliseconds by truncating integer division: 2,750,000 ns
     * gives 2 ms, and anything under 1,000,000 ns gives 0.
     */
    public final long elapsedMillis() {
        long now = System.nanoTime();
        return (now - startNanos) / 1_000_000L;
    }

    @Override
    public final void callEnd(@NonNull Call call) {
        super.callEnd(call);
        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        super.callFailed(call, ioe);
        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void callStart(@NonNull Call call) {
        super.callStart(call);
        // A missing or empty Range header skips the listener check; startNanos is set after this,
        // so the header read falls outside the timed span.
        String range = call.request().header("Range");
        if (!TextUtils.isEmpty(range)) {
            Objects.requireNonNull(listener);
        }
        startNanos = System.nanoTime();
    }

    @Override
    public final void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, Protocol protocol, @NonNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    /**
     * OkHttp fires this once per route tried, so with several addresses connectStart and
     * connectFailed can repeat within one call, each measured from the same startNanos.
     */
    @Override
    public final void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    /**
     * Also fires for pooled connections, in which case no dns or connect events come before it.
     */
    @Override
    public final void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        super.connectionReleased(call, connection);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void dnsStart(@NonNull Call call, @NonNull String domainName) {
        super.dnsStart(call, domainName);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    /**
     * Only reached for requests with a body; the GET and HEAD requests from HttpClientFactory have
     * none, so neither request-body hook runs for them.
     */
    @Override
    public final void requestBodyEnd(@NonNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void requestBodyStart(@NonNull Call call) {
        super.requestBodyStart(call);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        super.requestHeadersEnd(call, request);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void requestHeadersStart(@NonNull Call call) {
        super.requestHeadersStart(call);
        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    /**
     * Reached when the caller finishes or closes the body, so for a download the elapsed time
     * spans the whole body read.
     */
    @Override
    public final void responseBodyEnd(@NonNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void responseBodyStart(@NonNull Call call) {
        super.responseBodyStart(call);
        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        super.responseHeadersEnd(call, response);

        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    @Override
    public final void responseHeadersStart(@NonNull Call call) {
        super.responseHeadersStart(call);
        elapsedMillis();
        Objects.requireNonNull(listener);
    }

    /**
     * The secure-connect hooks only forward to the base class, with no measurement and no listener
     * check.
     */
    @Override
    public final void secureConnectEnd(@NonNull Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
    }

    @Override
    public final void secureConnectStart(@NonNull Call call) {
        super.secureConnectStart(call);
    }

}
