/*
 * Main-looper step that appends one streamed piece to adviceBuilder and sets titleText to the
 * whole text so far; statusBuilder, which holds the text for saving, is untouched.
 */
package lorritia.ai.task;

import lorritia.ui.ai.AISportjianyiActivity;

public final class SportjianyiTextUpdater implements Runnable {
    public final SportjianyiStreamCallback owner;
    public final String text;
    public SportjianyiTextUpdater(SportjianyiStreamCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.activity.adviceBuilder.append(text);
        AISportjianyiActivity activity = owner.activity;
        activity.titleText.setText(activity.adviceBuilder.toString());
    }

}
