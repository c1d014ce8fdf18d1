/*
 * Closes the given dialog first, then starts DialogFoodActivity from the stored activity, passing
 * the chosen day along as an intent extra.
 */
package app.dialog.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lorritia.ui.dialog.DialogFoodActivity;
import entity.DayTimeEntity;

/**
 * 打开饮食界面。
 */
public final class DismissAndOpenFoodListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final DayTimeEntity dayTime;

    public DismissAndOpenFoodListener(Dialog dialog, Activity activity, DayTimeEntity dayTime) {
        this.dialog = dialog;
        this.activity = activity;
        this.dayTime = dayTime;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        Intent intent = new Intent(activity, DialogFoodActivity.class);
        // Stored under the key "DayTimeEntity", which any reader of this extra must use; this
        // overload needs DayTimeEntity to be Serializable or Parcelable.
        intent.putExtra("DayTimeEntity", dayTime);
        activity.startActivity(intent);
    }
}
