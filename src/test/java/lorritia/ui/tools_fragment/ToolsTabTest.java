/*
 * Robolectric tests of the tools tab in MainActivity. openToolsTab() creates the activity, taps
 * the fourth tab and takes the view of the second fragment; cell() lays out a RecyclerView so its
 * rows exist; opened() pops the next recorded activity start. The tests check several things: each
 * tool and setting row's title and target, the three calculator buttons, and that clearing data
 * resets the consent flag and closes the app only when confirmed. They also check that empty
 * feedback is refused and other feedback is sent with device fields.
 */
package lorritia.ui.tools_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsalor.myhealthhelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorritia.Await;
import lorritia.MainActivity;
import lorritia.Servers;
import lorritia.ui.bmi_calculate.BmiActivity;
import lorritia.ui.bmr_calculate.BmrActivity;
import lorritia.ui.caipu.CaipuLikeActivity;
import lorritia.ui.caipu.CaipuSearchActivity;
import lorritia.ui.energy_calculate.EnergyActivity;
import lorritia.ui.find_collect.FindCollectActivity;
import lorritia.ui.input.InputActivity;
import lorritia.ui.policy.PolicyActivity;
import lorritia.ui.splash.SplashADActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {

    /**
     * Set by openToolsTab() and read by opened(), so each test must open the tab first.
     */
    private MainActivity main;

    private View openToolsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        // Index 1 relies on the tools fragment being the second fragment in the manager after the
        // tab tap.
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private static View cell(View root, int list, int position) {
        RecyclerView grid = root.findViewById(list);
        // A RecyclerView creates no rows until it is measured and laid out. The width is exactly
        // 1000 and the height spec 0 means unspecified; the layout then gives 1000 by 1000.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1000, 1000);
        // A child index equals the adapter position only while the list is unscrolled and the row
        // lies inside the 1000-pixel frame.
        return grid.getChildAt(position);
    }

    private String opened() {
        // Each call consumes one recorded start, so calls must pair one to one with clicks that
        // start an activity. With none recorded, it throws a NullPointerException.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void everyEntryOpensItsScreen() {
        View tab = openToolsTab();
        assertEquals("工具", ((TextView) tab.findViewById(R.id.titleText)).getText().toString());
        // tools and toolNames are matched by index, in the order the rows appear.
        Class<?>[] tools = {CaipuSearchActivity.class, CaipuLikeActivity.class, FindCollectActivity.class};
        String[] toolNames = {"餐谱搜索", "餐谱收藏", "视频收藏"};
        for (int i = 0; i < tools.length; i++) {
            View entry = cell(tab, R.id.toolsRecycler, i);
            assertEquals(toolNames[i], ((TextView) entry.findViewById(R.id.title)).getText().toString());
            entry.performClick();
            assertEquals(tools[i].getName(), opened());
        }
        String[] settingNames = {"基本信息", "隐私政策", "清除数据", "意见反馈"};
        for (int i = 0; i < settingNames.length; i++) {
            assertEquals(settingNames[i], ((TextView) cell(tab, R.id.settingsRecycler, i).findViewById(R.id.title)).getText().toString());
        }
        cell(tab, R.id.settingsRecycler, 0).performClick();
        assertEquals(InputActivity.class.getName(), opened());
        cell(tab, R.id.settingsRecycler, 1).performClick();
        // Read directly instead of through opened() so that the titleName extra can be checked
        // too.
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("隐私政策", policy.getStringExtra("titleName"));
        cell(tab, R.id.settingsRecycler, 2).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        cell(tab, R.id.settingsRecycler, 3).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.input_text_edit) != null);
    }

    @Test
    public void theThreeButtonsOpenTheCalculators() {
        View tab = openToolsTab();
        tab.findViewById(R.id.firstButton).performClick();
        assertEquals(BmiActivity.class.getName(), opened());
        tab.findViewById(R.id.secondButton).performClick();
        assertEquals(BmrActivity.class.getName(), opened());
        tab.findViewById(R.id.thirdButton).performClick();
        assertEquals(EnergyActivity.class.getName(), opened());
    }

    @Test
    public void clearDataRevokesTheConsentAndClosesOnlyWhenConfirmed() {
        android.content.SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
        // false marks consent as already given, so the test can tell whether clearing resets it.
        settings.edit().putBoolean("KEY_BOOLEAN_F_TIME", false).commit();
        View tab = openToolsTab();

        cell(tab, R.id.settingsRecycler, 2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button must close the dialog yet keep both the consent and the activity.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Await.until(() -> !dialog.isShowing());
        assertFalse(settings.getBoolean("KEY_BOOLEAN_F_TIME", true));
        assertFalse(main.isFinishing());

        cell(tab, R.id.settingsRecycler, 2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(main::isFinishing);
        // The default here is false, so true can only come from the clear writing it.
        assertTrue(settings.getBoolean("KEY_BOOLEAN_F_TIME", false));

        // The next start asks for the consent again.
        Robolectric.buildActivity(SplashADActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree) != null);
    }

    @Test
    public void feedbackIsSentWithTheDeviceFieldsAndAnEmptyOneIsRefused() {
        // Counted before opening, so get(before) below is the entry this test sends.
        int before = Servers.backend().feedback().size();
        View tab = openToolsTab();
        cell(tab, R.id.settingsRecycler, 3).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submitButton).performClick();
        // An empty field gives this toast and leaves the dialog open.
        assertEquals("输入不能为空，感谢\uD83D\uDE4F您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.input_text_edit)).setText("希望增加更多菜谱");
        dialog.findViewById(R.id.submitButton).performClick();
        assertFalse(dialog.isShowing());
        // The dialog closes at once but the backend gets the feedback later, so the test waits for
        // the count to grow by one.
        Await.until(() -> Servers.backend().feedback().size() == before + 1);
        java.util.Map<String, Object> sent = Servers.backend().feedback().get(before);
        assertEquals("希望增加更多菜谱", sent.get("reason"));
        assertEquals("3", sent.get("apptype"));
        assertEquals("official", sent.get("channel"));
        assertFalse(((String) sent.get("deviceId")).isEmpty());
        // String.valueOf turns a missing toast into the text null, so the wait keeps polling
        // instead of failing, and it ends when the thanks toast appears.
        Await.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("感谢您的反馈"));
    }
}
