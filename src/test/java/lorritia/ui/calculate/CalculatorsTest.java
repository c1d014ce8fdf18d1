/*
 * Robolectric tests type into the BMI, BMR and energy calculator screens, click calculate and
 * compare the shown result. They also cover emptied fields, half-typed values such as "." and "-",
 * and a German default locale, and the expected figures are worked out in the comments. The energy
 * test also steps through each entry of the unit popup and checks the label and selected index it
 * sets.
 */
package lorritia.ui.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welsalor.myhealthhelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import lorritia.ui.bmi_calculate.BmiActivity;
import lorritia.ui.bmr_calculate.BmrActivity;
import lorritia.ui.energy_calculate.EnergyActivity;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * Uses setText, so any text watcher on the field runs as it would for typed input.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bmiFromWeightAndHeight() {
        BmiActivity bmi = Robolectric.buildActivity(BmiActivity.class).setup().get();
        assertEquals("bmi计算器", text(bmi, R.id.tv_subtitle));
        type(bmi, R.id.et_weight, "70");
        type(bmi, R.id.et_height, "175");
        bmi.findViewById(R.id.calculate_bmi_button).performClick();
        // Weight is in kg and height in cm: 70 / 1.75² = 70 / 3.0625 = 22.86, shown with one
        // decimal as 22.9.
        assertEquals("22.9", text(bmi, R.id.tv_bmi_result));

        // Emptied fields count as 0, and 0 / 0 is not a number.
        type(bmi, R.id.et_weight, "");
        type(bmi, R.id.et_height, "");
        bmi.findViewById(R.id.calculate_bmi_button).performClick();
        assertEquals("NaN", text(bmi, R.id.tv_bmi_result));

        bmi.findViewById(R.id.btn_back).performClick();
        assertTrue(bmi.isFinishing());
    }

    @Test
    public void bmrFromTheTypedFieldsForEachSex() {
        BmrActivity bmr = Robolectric.buildActivity(BmrActivity.class).setup().get();
        assertEquals("bmr计算器", text(bmr, R.id.titleText));
        // Male is the starting choice, as the first result uses the male formula: 959 + 66 + 875 -
        // 204 = 1696.
        type(bmr, R.id.age_edit, "30");
        type(bmr, R.id.height_edit, "175");
        type(bmr, R.id.weight_edit, "70");
        bmr.findViewById(R.id.calculate_button).performClick();
        // 70 * 13.7 + 66 + 175 * 5 - 30 * 6.8
        assertEquals("1696千卡(每日基础代谢)", text(bmr, R.id.result_text));

        ((RadioButton) bmr.findViewById(R.id.female_option)).setChecked(true);
        // Only the sex changes and the fields keep their values; female gives 315 + 672 + 655 -
        // 141 = 1501.
        bmr.findViewById(R.id.calculate_button).performClick();
        // 175 * 1.8 + 70 * 9.6 + 655 - 30 * 4.7
        assertEquals("1501千卡(每日基础代谢)", text(bmr, R.id.result_text));
    }

    @Test
    public void bmrWithAnEmptyFieldAsksForAllFields() {
        BmrActivity bmr = Robolectric.buildActivity(BmrActivity.class).setup().get();
        // The height is left empty, so the screen shows a toast and leaves the result text empty.
        type(bmr, R.id.age_edit, "30");
        type(bmr, R.id.weight_edit, "70");
        bmr.findViewById(R.id.calculate_button).performClick();
        assertEquals("信息不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(bmr, R.id.result_text));
    }

    @Test
    public void numbersBeingTypedDecimalWeightsAndADecimalCommaLocale() {
        Locale saved = Locale.getDefault();
        // The German locale uses a decimal comma, and the BMI must still read "22.9"; the finally
        // block restores the old default so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            BmiActivity bmi = Robolectric.buildActivity(BmiActivity.class).setup().get();
            // "." and "-" are typed first, as a user would type them on the way to a number; the
            // later values replace them before the click.
            type(bmi, R.id.et_weight, ".");
            type(bmi, R.id.et_height, "-");
            type(bmi, R.id.et_weight, "70");
            type(bmi, R.id.et_height, "175");
            bmi.findViewById(R.id.calculate_bmi_button).performClick();
            assertEquals("22.9", text(bmi, R.id.tv_bmi_result));
        } finally {
            Locale.setDefault(saved);
        }

        EnergyActivity energy = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        // The energy screen treats a lone "." as 0 instead of rejecting it.
        type(energy, R.id.energy_input, ".");
        energy.findViewById(R.id.calculate_button).performClick();
        assertTrue(text(energy, R.id.result_text).startsWith("0.00焦耳(j)"));

        BmrActivity bmr = Robolectric.buildActivity(BmrActivity.class).setup().get();
        type(bmr, R.id.age_edit, "30");
        type(bmr, R.id.height_edit, "175");
        type(bmr, R.id.weight_edit, "65.5");
        bmr.findViewById(R.id.calculate_button).performClick();
        // 65.5 * 13.7 + 66 + 175 * 5 - 30 * 6.8
        assertEquals("1634千卡(每日基础代谢)", text(bmr, R.id.result_text));
        // Unlike the energy screen, the BMR screen rejects a lone "." with a toast.
        type(bmr, R.id.weight_edit, ".");
        bmr.findViewById(R.id.calculate_button).performClick();
        assertEquals("信息须为数字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void energyConvertsFromTheChosenUnit() {
        EnergyActivity energy = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        assertEquals("能量换算器", text(energy, R.id.titleText));
        type(energy, R.id.energy_input, "1");
        energy.findViewById(R.id.calculate_button).performClick();
        // The default unit is kJ, so 1 gives 1000 J and 238.90 cal.
        assertEquals("1000.00焦耳(j) = 1.00千焦(kj) = 238.90卡(cal) = 0.24千卡(kcal)", text(energy, R.id.result_text));

        PopupWindow menu = energy.popupWindow;
        int[] options = {R.id.menu_item_two, R.id.menu_item_three, R.id.menu_item_four, R.id.unit_kilocalorie};
        String[] labels = {"焦耳(j)", "千焦(kj)", "卡(cal)", "千卡(kcal)"};
        // Each pass opens the popup from the icon and picks one entry; the popup must close, the
        // label must change and selectedIndex must become i + 1.
        for (int i = 0; i < options.length; i++) {
            energy.findViewById(R.id.unit_menu_icon).performClick();
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(options[i]).performClick();
            assertFalse(menu.isShowing());
            assertEquals(labels[i], text(energy, R.id.unit_label));
            assertEquals(i + 1, energy.selectedIndex);
        }
        energy.findViewById(R.id.calculate_button).performClick();
        // The last pick is kcal, so 1 kcal is shown as 4180 J, 4.18 kJ and 1000 cal.
        assertEquals("4180.00焦耳(j) = 4.18千焦(kj) = 1000.00卡(cal) = 1.00千卡(kcal)", text(energy, R.id.result_text));
    }
}
