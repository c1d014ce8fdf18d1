/*
 * Opens the policy screen when its span of text is tapped, and passes the policy title string as
 * the titleName extra.
 */
package lorritia.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.welsalor.myhealthhelper.R;

import lorritia.ui.policy.PolicyActivity;

/**
 * A tap on the policy words opens the app's policy screen.
 */
public final class PolicySpan extends ClickableSpan {
    private final Activity activity;

    public PolicySpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The activity held since construction starts the screen, so the policy screen opens on
        // top of it.
        activity.startActivity(new Intent(activity, PolicyActivity.class)
                .putExtra("titleName", activity.getString(R.string.police_str)));
    }
}
