/*
 * An IOException whose message always says the network is not connected.
 */
package app.network;

import java.io.IOException;

/**
 * 无网络连接
 */
public final class NoNetworkException extends IOException {

    @Override
    public final String getMessage() {
        return "网络未连接";
    }
}
