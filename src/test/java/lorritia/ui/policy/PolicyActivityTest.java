/*
 * Opens PolicyActivity with a titleName extra and checks four things: the title text, that the
 * WebView is shown and was pointed at the policy path on the server named by the
 * healthhelper.server property, that this path answers 200, and that the back button finishes the
 * activity.
 */
package lorritia.ui.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welsalor.myhealthhelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import lorritia.Servers;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void policyTitleLoadsThePolicyPageAndBackCloses() throws IOException {
        Servers.backend();
        String title = RuntimeEnvironment.getApplication().getString(R.string.police_str);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class)
                .putExtra("titleName", title);
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();

        assertEquals(title, ((TextView) policy.findViewById(R.id.titleText)).getText().toString());
        WebView webView = policy.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // Robolectric's WebView only records the URL, so the request below fetches it separately
        // to prove the server serves that path.
        String url = shadowOf(webView).getLastLoadedUrl();
        // The property and the path are joined with no separator, so the property must end in a
        // slash.
        assertEquals(System.getProperty("healthhelper.server") + "myhealthhelper_policy", url);
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        policy.findViewById(R.id.backButton).performClick();
        assertTrue(policy.isFinishing());
    }
}
