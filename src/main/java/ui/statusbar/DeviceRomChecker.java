package ui.statusbar;

import android.os.Build;

/**
 * Whether the system itself supports dark status bar icons (Android 6.0 and later), so the
 * standard flag applies whatever the ROM.
 */
public final class DeviceRomChecker {
    public static boolean isSpecialRom() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
