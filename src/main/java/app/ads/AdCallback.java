/*
 * A callback that receives an ad's load, load-failure, show-failure and close events.
 */
package app.ads;

public interface AdCallback {
    void onClosed();

    void onFailed();

    void onLoaded();

    void onShowFailed();
}
