/*
 * Status bar helpers for activities. They read the system status bar height, make the bar
 * transparent with content drawn beneath it, switch it to dark icons, and set a view's vertical
 * margins. For dark icons, detectRom picks a vendor-specific route: MIUI uses a reflected
 * setExtraFlags call, Flyme a reflected meizuFlags field, and everything else the light-status-bar
 * system UI flag. DeviceRomChecker.isSpecialRom() forces the standard flag route. Reflection
 * failures in the vendor routes are swallowed, leaving the bar as it was.
 */
package ui.statusbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public final class StatusBarUtil {
    private static final int ROM_MIUI = 1;
    private static final int ROM_FLYME = 2;
    private static final int ROM_OTHER = 3;

    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the dimen is missing, and the lookup that follows then
        // throws Resources.NotFoundException.
        int statusBarResId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelOffset(statusBarResId);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for
        // setStatusBarColor to take effect; the layout flags let content draw under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setLightStatusBar(Activity activity) {
        // When isSpecialRom is true, ROM detection and its build.prop read are skipped.
        int rom = DeviceRomChecker.isSpecialRom() ? ROM_OTHER : detectRom();
        switch (rom) {
            case ROM_MIUI:
                setStatusBarDarkModeMIUI(activity);
                break;
            case ROM_FLYME:
                setStatusBarDarkIconFlyme(activity);
                break;
            case ROM_OTHER:
                setStatusBarDarkIconOther(activity);
                break;
        }
    }

    // MIUI is detected from the version code in build.prop, Flyme 4+ from Build.DISPLAY.
    private static int detectRom() {
        boolean miui;
        // Any failure counts as not MIUI, whether build.prop is missing or unreadable or the
        // version code is not numeric; codes below 4 also count as not MIUI.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            Properties properties = new Properties();
            properties.load(in);
            String versionCode = properties.getProperty("ro.miui.ui.version.code", null);
            miui = versionCode != null && Integer.parseInt(versionCode) >= 4;
        } catch (Exception e) {
            miui = false;
        }
        if (miui) {
            return ROM_MIUI;
        }
        boolean flyme = false;
        String display = Build.DISPLAY;
        if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
            for (String part : display.split(" ")) {
                if (part.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    flyme = true;
                    break;
                }
            }
        }
        return flyme ? ROM_FLYME : ROM_OTHER;
    }

    private static void setStatusBarDarkModeMIUI(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            boolean result = false;
            Class<? extends Window> cls = window.getClass();
            try {
                @SuppressLint("PrivateApi") Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // Any missing class, field or method throws, is ignored, and leaves result false.
                int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
                Method m = cls.getMethod("setExtraFlags", int.class, int.class);
                m.invoke(window, darkModeFlag, darkModeFlag);
                result = true;
            } catch (Exception ignored) {
            }
            if (result && DeviceRomChecker.isSpecialRom()) {
                setStatusBarDarkIconOther(activity);
            }
        }
    }

    private static void setStatusBarDarkIconFlyme(Activity activity) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // ORs the static dark-icon flag into the existing meizuFlags so other bits are
                // kept, then setAttributes applies the changed params. The fields are absent on
                // other builds, so the lookup throws and the exception is ignored.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int newFlags = darkFlag.getInt(null) | meizuFlags.getInt(params);
                meizuFlags.setInt(params, newFlags);
                activity.getWindow().setAttributes(params);
            } catch (Exception ignored) {
            }
        }
    }

    private static void setStatusBarDarkIconOther(Activity activity) {
        // Sets the decor view's visibility to exactly these two flags, replacing any set earlier
        // such as LAYOUT_STABLE; LIGHT_STATUS_BAR gives dark icons from API 23.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setTopMargin(View view, int top, int bottom) {
        // Views whose layout params carry no margins are left unchanged; left and right margins
        // are set to 0.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, top, 0, bottom);
            view.requestLayout();
        }
    }
}
