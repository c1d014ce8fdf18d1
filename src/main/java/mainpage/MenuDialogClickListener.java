/*
 * On each click, inflates a fresh layout into a new centred Dialog and wires three of its views
 * before showing it. One view dismisses the dialog, and two open the food or weight screens for
 * the date selected when the dialog was opened. Both opener listeners also receive the dialog
 * itself.
 */
package mainpage;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import app.dialog.listener.DismissDialogListener;
import app.dialog.listener.OpenFoodActivityListener;
import app.dialog.listener.OpenWeightActivityListener;

import lorritia.ui.main_fragment.MainFragment;
import lorritia.view.TouchScaleView;

import entity.DayTimeEntity;

public final class MenuDialogClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public MenuDialogClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // Captured once here, so changing the date while the dialog is open does not change what
        // its entries send.
        DayTimeEntity dayTime = fragment.selectedDate;
        final Dialog dialog = new Dialog(activity, 2131755242);
        dialog.getWindow().setBackgroundDrawableResource(2131034415);
        TouchScaleView foodView, weightView;
        View view = LayoutInflater.from(activity).inflate(2131427397, null);
        view.findViewById(2131230862).setOnClickListener(new DismissDialogListener(dialog));
        foodView = view.findViewById(2131230994);
        foodView.setOnClickListener(new OpenFoodActivityListener(activity, dayTime, dialog));
        weightView = view.findViewById(2131232119);
        weightView.setOnClickListener(new OpenWeightActivityListener(activity, dayTime, dialog));
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置窗口位置
        dialog.show();//显示对话框
    }
}
