/*
 * Starts DialogFoodActivity with the selected day as an extra, then dismisses the dialog. The
 * launch happens before the dismiss here, the reverse of the dismiss-first listener.
 */
package app.dialog.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lorritia.ui.dialog.DialogFoodActivity;
import entity.DayTimeEntity;

/**
 * 打开三餐界面。
 */
public final class OpenFoodActivityListener implements View.OnClickListener {
    public final Activity activity;        // 当前Activity。
    public final DayTimeEntity dayTime;    // 选择的日期。
    public final Dialog dialog;            // 要关闭的对话框。

    public OpenFoodActivityListener(Activity activity, DayTimeEntity dayTime, Dialog dialog) {
        this.activity = activity;
        this.dayTime = dayTime;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DialogFoodActivity.class);
        // Whatever reads this extra must use the same "DayTimeEntity" key, and DayTimeEntity must
        // be Serializable or Parcelable for this overload.
        intent.putExtra("DayTimeEntity", dayTime);
        activity.startActivity(intent);

        dialog.dismiss();
    }
}
