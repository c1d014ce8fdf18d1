/*
 * Single-method callback interface; each implementer decides what refresh does.
 */
package app.dialog.listener;

/**
 * 刷新回调。
 */
public interface RefreshCallback {
    void refresh();
}
