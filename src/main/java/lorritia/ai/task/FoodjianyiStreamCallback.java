/*
 * Receives streamed chunks of the food advice reply. Each chunk loses its first five characters. A
 * "[done]" marker starts FoodjianyiSaveTask on the executor. Any other chunk is parsed as JSON,
 * and its first choice's delta text goes into contentBuilder straight away for saving. The same
 * text is posted to the main looper through FoodjianyiTextUpdater, delayed by counter times 100
 * ms.
 */
package lorritia.ai.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.dialog.LoadingDialog;
import app.network.ResultCallback;
import executor.AppExecutors;

import lorritia.ui.ai.AIFoodjianyiActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FoodjianyiStreamCallback implements ResultCallback {
    public final AIFoodjianyiActivity activity;
    public FoodjianyiStreamCallback(AIFoodjianyiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        // An error only closes the loading dialog; nothing is saved or shown.
        LoadingDialog.Holder.INSTANCE.dismiss();
    }
    @SuppressLint("SuspiciousIndentation")
    @Override
    public final void onSuccess(Object result) {
        String data = (String) result;
        // Null or empty data returns early, leaving the loading dialog open.
        if (TextUtils.isEmpty(data)) return;

        LoadingDialog.Holder.INSTANCE.dismiss();

        try {
            // Data shorter than five characters throws, and the outer catch ignores it, as it does
            // malformed JSON or a missing choices array.
            String json = data.substring(5);
            if (json.trim().equalsIgnoreCase("[done]")) {
                AppExecutors.Holder.INSTANCE.execute(new FoodjianyiSaveTask(this));
            } else {
                JSONObject obj = new JSONObject(json);
                JSONArray choices = obj.getJSONArray("choices");
                JSONObject choice = choices.getJSONObject(0);
                try {
                    // Falls back from reasoning_content to content, then to an empty string, each
                    // step taken only when the previous lookup throws.
                    activity.answerText = choice.getJSONObject("delta").getString("reasoning_content");
                } catch (Exception e) {
                    try {
                        activity.answerText = choice.getJSONObject("delta").getString("content");
                    } catch (Exception ex) {
                        activity.answerText = "";
                    }
                } finally {
                    // The finally block posts and counts even an empty piece. With counter at 4,
                    // the piece appears 400 ms later.
                    activity.contentBuilder.append(activity.answerText);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new FoodjianyiTextUpdater(this, activity.answerText),
                            activity.counter * 100
                    );
                    AIFoodjianyiActivity.getAndIncrementCounter(activity);
                }
            }
        } catch (Exception ignored) {}
    }
}
