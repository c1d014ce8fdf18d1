/*
 * Checked exception for failed requests, built from a message, a cause, or both.
 */
package net.rentarex;

/**
 * 请求异常类
 */
public final class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }
}
