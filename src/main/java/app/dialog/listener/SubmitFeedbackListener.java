/*
 * On click, rejects empty feedback with a toast. Otherwise it makes sure a stored device id exists
 * and builds a string map of device, system, channel, app version and the typed text. It sends the
 * map asynchronously through a FeedbackApi created from the shared Retrofit instance, then
 * dismisses the dialog. The server's reply is handled by the callback wrapper, not here.
 */
package app.dialog.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.api.StringDataCallbackAlt;
import api.FeedbackApi;
import feedback.ResponseListener;
import app.network.ApiHelper;
import lorritia.persist.SpSettings;
import app.analytics.ChannelProvider;
import appinfo.VersionProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SubmitFeedbackListener implements View.OnClickListener {
    public final EditText input;
    public final Activity activity;
    public final Dialog dlg;

    public SubmitFeedbackListener(EditText input, Activity activity, Dialog dlg) {
        this.input = input;
        this.activity = activity;
        this.dlg = dlg;
    }

    /**
     * The lint suppression only silences the indentation warning for this method.
     */
    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(input.getText())) {
            Toast.makeText(activity, "输入不能为空，感谢\uD83D\uDE4F您的反馈", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = "" + input.getText();
        // A random UUID is generated only when no device id is stored, so later submissions from
        // this install reuse the same id.
        if (TextUtils.isEmpty(SpSettings.getDeviceId())) {
            String uuid = UUID.randomUUID().toString();
            SpSettings.setDeviceId(uuid);
        }
        String deviceId = SpSettings.getDeviceId();
        // Joins manufacturer and model with a colon, e.g. "Maker:Model".
        String brand = Build.MANUFACTURER + ":" + Build.MODEL;
        // Release "13" with SDK level 33 gives the label followed by "13(33)".
        String sdkVersion = "安卓：" + Build.VERSION.RELEASE + '(' + Build.VERSION.SDK_INT + ')';
        String channel = ChannelProvider.getChannel();
        String version = VersionProvider.getVersionName();
        Map<String, String> map = new HashMap();
        map.put("apptype", "3");
        map.put("deviceId", deviceId);
        map.put("deviceName", brand);
        map.put("sdknum", sdkVersion);
        map.put("channel", channel);
        map.put("appVersion", version);
        map.put("reason", content);

        ResponseListener listener = new ResponseListener();
        ApiHelper.holder
                .getInstance()
                .retrofit
                .create(FeedbackApi.class)
                .submitFeedback(map)
                .enqueue(new StringDataCallbackAlt(listener));

        // The dialog closes right after the request is queued, without waiting for the server's
        // reply.
        dlg.dismiss();
    }
}
