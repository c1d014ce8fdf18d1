/*
 * Robolectric tests of the launcher's consent step, all keyed on the KEY_BOOLEAN_F_TIME flag in
 * sp_settings, where an absent key counts as a first run. Agreeing writes false and marks the ad
 * SDK initialized; within a second the UMeng key is set, MainActivity starts once and the splash
 * finishes. Refusing finishes the splash without writing the flag or starting a screen. A stored
 * false skips the dialog and goes straight to MainActivity.
 */
package lorritia.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.welsalor.myhealthhelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ads.AdSdkState;
import lorritia.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashADActivityTest {

    private SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
    }

    /**
     * Starting from the package's launch intent also checks that the manifest makes this activity
     * the launcher.
     */
    private SplashADActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashADActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashADActivity.class, launcher).setup().get();
    }

    @Test
    public void firstRunAgreeStoresConsentStartsSdksAndOpensMain() {
        SplashADActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(settings().getBoolean("KEY_BOOLEAN_F_TIME", true));
        assertTrue(AdSdkState.initialized);

        // The main looper is paused, so the posts that set the key and start MainActivity run only
        // when the clock is moved on here; the test requires them within one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second null proves MainActivity was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstRunRefuseClosesTheApp() {
        SplashADActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_refuse).performClick();

        assertTrue(splash.isFinishing());
        assertTrue(settings().getBoolean("KEY_BOOLEAN_F_TIME", true));
        // Five seconds is well past the one-second wait of the other tests, so a late start would
        // show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunSkipsTheDialogAndOpensMain() {
        settings().edit().putBoolean("KEY_BOOLEAN_F_TIME", false).commit();
        SplashADActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the intent the splash sent proves that intent is enough to
        // start it; the test fails only by an exception.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
