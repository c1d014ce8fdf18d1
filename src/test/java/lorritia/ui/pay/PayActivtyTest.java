/*
 * Robolectric tests of the pay screen, read against the backend object that Servers.backend()
 * returns. One test checks that the agreement line has a single link over the bracketed agreement
 * title, and that the link opens PolicyActivity with a titleName extra. The other stores a unionid
 * and taps pay. It then checks the order the backend got, the WeChat SDK's refusal in the log,
 * that nothing was launched or stored as paid, and that exit empties the user record.
 */
package lorritia.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.welsalor.myhealthhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Map;

import lorritia.Await;
import lorritia.Servers;
import lorritia.ui.policy.PolicyActivity;

@RunWith(RobolectricTestRunner.class)
public class PayActivtyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        Servers.backend();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are inflated
     * before findViewById is called.
     */
    private PayActivty open() {
        return Robolectric.buildActivity(PayActivty.class, new Intent(app, PayActivty.class)).setup().get();
    }

    private boolean sdkLogged(String text) {
        // Reads the log lines Robolectric captured under the SDK's tag. The pay test polls this
        // because the request reaches the SDK only after the click returns.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void policyTextLinksToThePolicyScreen() {
        TextView policy = open().findViewById(R.id.vip_policy);
        Spanned text = (Spanned) policy.getText();
        assertEquals(app.getString(R.string.vip_policy_agree), text.toString());
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals("《会员服务协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        spans[0].onClick(policy);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.police_str), next.getStringExtra("titleName"));
    }

    @Test
    public void payGoesToWeChatWhichIsMissingSoNothingIsPaidAndExitSignsOut() {
        SharedPreferences user = app.getSharedPreferences("sp_userRecord", Context.MODE_PRIVATE);
        user.edit().putString("unionid", "o6_unionid_test").commit();
        // Counted before the click, so get(orders) below is the first order made after this point,
        // whatever earlier calls left on the backend.
        int orders = Servers.backend().payOrders().size();
        PayActivty pay = open();

        pay.findViewById(R.id.payBtn).performClick();
        Await.until(() -> sdkLogged("sendReq"));
        Map<String, String> order = Servers.backend().payOrders().get(orders);
        assertEquals("o6_unionid_test", order.get("unionid"));
        assertEquals("official", order.get("channel"));
        // The SDK got the PayReq (type 5) and refused it: WeChat is not installed, nothing opens.
        assertTrue(sdkLogged("sendReq, req type = 5"));
        assertTrue(sdkLogged("pay fail"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // list() would give null if there were no shared_prefs folder, but the commit above has
        // written one. A key such as isVip in any file fails, with file:key as the message.
        for (String file : new File(app.getDataDir(), "shared_prefs").list()) {
            String name = file.replace(".xml", "");
            for (String key : app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().keySet()) {
                assertFalse(name + ":" + key, key.toLowerCase().matches(".*(vip|paid|pay).*"));
            }
        }

        pay.findViewById(R.id.exitBtn).performClick();
        // Exit must remove every key of sp_userRecord, including the unionid committed above.
        assertTrue(user.getAll().isEmpty());
    }
}
