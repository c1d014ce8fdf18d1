/*
 * Receives either a typed result or a bare error notice with no details.
 */
package app.network;

/**
 * 回调
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError();

}
