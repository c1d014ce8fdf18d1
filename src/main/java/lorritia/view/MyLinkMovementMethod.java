package lorritia.view;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Routes taps on a text's clickable spans to them (the platform's link movement).
 */
public final class MyLinkMovementMethod {
    public static MovementMethod getInstance() {
        return LinkMovementMethod.getInstance();
    }
}
