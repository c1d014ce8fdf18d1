/*
 * A Robolectric test that starts the entry activity, passes its onResp an auth response carrying a
 * code, and checks that the activity then starts the main screen with that code as the "code"
 * extra and finishes.
 */
package com.welsalor.myhealthhelper.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorritia.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void authResponseOpensTheMainScreenWithItsCode() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code-123";

        entry.onResp(resp);
        // Robolectric records the intent the activity asked to start instead of launching it, and
        // getNextStartedActivity returns that intent.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("auth-code-123", next.getStringExtra("code"));
        assertTrue(entry.isFinishing());
    }
}
