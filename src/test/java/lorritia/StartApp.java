/*
 * Runs the app in Robolectric as a launcher would and walks through up to five screens. For each
 * screen it builds the activity from the current intent, runs the main looper until it settles,
 * captures the window and any showing dialog to a PNG under target/, and prints the visible text.
 * It then waits the time set by the start.wait property, 3000 ms by default, and takes the next
 * intent the activity started. The walk ends after the fifth screen or when a screen starts
 * nothing.
 */
package lorritia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.LocalServer;

/**
 * The start command (README): launches the manifest's launcher activity as a device would, follows
 * the screens the app opens by itself, with the local server (stubs/server) running, writes a PNG of each under target/ and prints their text.
 * Left out of the normal test run; `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalServer server = LocalServer.start();
        System.setProperty("healthhelper.server", server.url());
        try {
            follow(Long.getLong("start.wait", 3000L));
        } finally {
            server.stop();
        }
    }

    private static void follow(long wait) throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // The component's class is loaded by name and must be an Activity, otherwise
            // asSubclass throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            System.out.println("[start] screen " + screen + ": " + type.getName());
            View root = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            write(root, dialogRoot, screen == 1 ? "launcher.png" : "screen-" + screen + ".png");
            System.out.println("[start] visible text:");
            print(root);
            if (dialogRoot != null) {
                System.out.println("[start] dialog text:");
                print(dialogRoot);
            }
            // Moving the looper clock forward by the wait time lets work that the screen posted
            // with a delay run, so a screen that moves on by itself after a pause is followed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
            settle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of idling the main looper and sleeping 50 ms, about one second in all,
        // give background threads time to post their results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void write(View root, View dialogRoot, String name) throws Exception {
        // A view that was never laid out has zero size, so it falls back to 360 by 640, the
        // configured screen size at mdpi.
        int width = root.getWidth() > 0 ? root.getWidth() : 360;
        int height = root.getHeight() > 0 ? root.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            // Dims the screen with black at alpha 120 out of 255, then centres the dialog's view
            // on top.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + file + " (" + width + "x" + height + ")");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints only text views that are non-empty and partly on screen; a parent that is not
        // visible hides its whole subtree, because the walk returns early.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
