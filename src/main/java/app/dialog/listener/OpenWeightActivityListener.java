/*
 * Starts DialogWeightActivity with the selected day as an extra, then dismisses the dialog the
 * button belongs to; the launch comes before the dismiss.
 */
package app.dialog.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lorritia.ui.dialog.DialogWeightActivity;
import entity.DayTimeEntity;

/**
 * 打开体重界面。
 */
public final class OpenWeightActivityListener implements View.OnClickListener {
    public final Activity activity;        // 当前Activity。
    public final DayTimeEntity dayTime;    // 选择的日期。
    public final Dialog dialog;            // 要关闭的对话框。

    public OpenWeightActivityListener(Activity activity, DayTimeEntity dayTime, Dialog dialog) {
        this.activity = activity;
        this.dayTime = dayTime;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DialogWeightActivity.class);
        // Whatever reads this extra must use the same "DayTimeEntity" key, and DayTimeEntity must
        // be Serializable or Parcelable for this overload.
        intent.putExtra("DayTimeEntity", dayTime);
        activity.startActivity(intent);

        dialog.dismiss();
    }
}
