/*
 * Main-looper step that appends one streamed piece to tempBuilder and refreshes resultText with
 * everything gathered so far; contentBuilder, used for saving, is left alone.
 */
package lorritia.ai.task;

import lorritia.ui.ai.AIFoodjianyiActivity;

public final class FoodjianyiTextUpdater implements Runnable {
    public final FoodjianyiStreamCallback owner;
    public final String text;
    public FoodjianyiTextUpdater(FoodjianyiStreamCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }
    @Override
    public final void run() {
        owner.activity.tempBuilder.append(text);
        AIFoodjianyiActivity activity = owner.activity;
        activity.resultText.setText(activity.tempBuilder.toString());
    }
}
