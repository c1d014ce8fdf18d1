package app.dialog.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import lorritia.ui.input.InputActivity;

/**
 * The dialogs before an AI request: a confirmation that starts it, and, while the profile is
 * missing, one that leads to the profile screen.
 */
public final class AiDialogs {

    public static void showConfirmDialog(Activity activity, final RefreshCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("AI生成")
                .setMessage("将根据已记录的信息生成内容，是否开始？")
                .setPositiveButton("开始", (dialog, which) -> callback.refresh())
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showProfileDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("请先填写身高、体重、年龄等基本信息")
                .setPositiveButton("去填写", (dialog, which) ->
                        activity.startActivity(new Intent(activity, InputActivity.class)))
                .setNegativeButton("取消", null)
                .show();
    }
}
