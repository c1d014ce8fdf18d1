/*
 * Gathers the body profile that sport advice needs and picks the next dialog. The latest stored
 * weight and the settings for height, sex, age and labor intensity are copied into the activity,
 * and BMR and BMI are computed from them. On the UI thread it shows the profile dialog when data
 * is missing, otherwise the confirm dialog.
 */
package lorritia.ai.task;

import app.dialog.listener.AiDialogs;
import app.net.LogUtil;
import weight.db.Weight;

import lorritia.persist.LocalDatabase;
import lorritia.persist.SpSettings;
import lorritia.ui.ai.AISportjianyiActivity;

public final class SportjianyiLoadTask implements Runnable {

    public final AISportjianyiActivity activity;
    public SportjianyiLoadTask(AISportjianyiActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        // 读取体重
        Weight lastWeight = LocalDatabase.getInstance().getWeightDao().findLatest();
        if (lastWeight != null) {
            // Without a stored weight, the activity's existing weight value stays.
            activity.weight = lastWeight.weight;
        }

        // 读取身高、性别、年龄、运动强度
        activity.height = SpSettings.getHeight();
        activity.male = SpSettings.getSex();
        activity.age = SpSettings.getAge();
        activity.laborIntensity = SpSettings.getSportLevel();

        // 计算 BMR / BMI
        try {
            activity.bmr = LogUtil.calcBmr(activity.male, activity.weight, activity.height, activity.age);
            activity.bmi = LogUtil.calcBmi(activity.weight, activity.height);
        } catch (Exception e) {
            // Any calculation failure sets both results to zero.
            activity.bmr = 0;
            activity.bmi = 0.0;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero weight, or an age or height of zero or less, counts as an incomplete
                // profile.
                if ((activity.weight == 0.0 || activity.age <= 0 || activity.height <= 0)) {
                    AiDialogs.showProfileDialog(activity);
                } else {
                    AiDialogs.showConfirmDialog(activity, activity);
                }
            }
        });
    }
}
