package player.control;

import android.content.Context;

import listener.OnCompletionListener;
import listener.OnPreparedListener;
import listener.OnInfoListener;

public abstract class BasePlayer{
    public Context context;
    public OnPreparedListener preparedListener;
    public OnCompletionListener completionListener;
    public OnInfoListener infoListener;
    public boolean ready;
    public float percent;

    public BasePlayer(Context context){
        this.ready = false;
        this.percent = 0.0F;
        // The application context is kept so the player does not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    /** Tells the prepared listener, if any, that the prepared source is ready to play. */
    public void notifyPrepared() {
        if (preparedListener != null) preparedListener.onPrepared();
    }

    /** Tells the completion listener, if any, that playback reached the end of the source. */
    public void notifyCompletion() {
        if (completionListener != null) completionListener.onCompletion();
    }

}
