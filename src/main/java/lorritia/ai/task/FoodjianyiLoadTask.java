/*
 * Gathers the body profile that food advice needs and picks the next dialog. It loads the latest
 * stored weight, plus height, sex, age and sport level from settings, into the activity and
 * computes BMR and BMI from them. Then, on the UI thread, it shows the confirm dialog, or the
 * profile dialog when the profile is incomplete.
 */
package lorritia.ai.task;

import app.dialog.listener.AiDialogs;
import app.net.LogUtil;
import weight.db.Weight;

import lorritia.persist.LocalDatabase;
import lorritia.persist.SpSettings;
import lorritia.ui.ai.AIFoodjianyiActivity;

public final class FoodjianyiLoadTask implements Runnable {
    public final AIFoodjianyiActivity activity;
    public FoodjianyiLoadTask(AIFoodjianyiActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        // 读取体重
        Weight w = LocalDatabase.getInstance().getWeightDao().findLatest();
        // With no stored weight, the activity keeps whatever weight it already had.
        if (w != null) {
            activity.weight = w.weight;
        }
        // 读取身高、性别、年龄、运动强度
        activity.height = SpSettings.getHeight();
        activity.isMale = SpSettings.getSex();
        activity.age = SpSettings.getAge();
        activity.workLevel = SpSettings.getSportLevel();
        // 计算 BMR / BMI
        try {
            activity.bmr = LogUtil.calcBmr(activity.isMale, activity.weight, activity.height, activity.age);
            activity.bmi = LogUtil.calcBmi(activity.weight, activity.height);
        } catch (Exception ignored) {
            // Any failure in either calculation resets both values to zero.
            activity.bmr = 0;
            activity.bmi = 0.0;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero weight, or an age or height of zero or less, sends the user to the
                // profile dialog instead.
                if (activity.weight != 0.0 && activity.age > 0 && activity.height > 0) {
                    AiDialogs.showConfirmDialog(activity, activity);
                } else {
                    AiDialogs.showProfileDialog(activity);
                }
            }
        });
    }
}
