/*
 * Runs on the main looper to add one streamed piece to tempBuilder and show all the text gathered
 * so far, separately from contentBuilder, which holds the text for saving.
 */
package lorritia.ai.task;

import lorritia.ui.ai.AIFoodfenxiActivity;

public final class FoodfenxiTextUpdater implements Runnable {
    public final FoodfenxiStreamCallback owner;
    public final String text;
    public FoodfenxiTextUpdater(FoodfenxiStreamCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }
    @Override
    public final void run() {
        owner.activity.tempBuilder.append(text);
        AIFoodfenxiActivity activity = owner.activity;
        activity.resultText.setText(activity.tempBuilder.toString());
    }
}
