package player.control;

import android.content.Context;

import listener.OnDataListener;
import listener.OnEventListener;
import listener.OnInfoListener;

public abstract class BasePlayer{
    public Context context;
    public OnEventListener eventListener;
    public OnDataListener dataListener;
    public OnInfoListener infoListener;
    public boolean ready;
    public float percent;

    public BasePlayer(Context context2){
        this.ready = false;
        this.percent = 0.0F;
        // The application context is kept so the player does not hold an Activity alive.
        this.context = context2.getApplicationContext();
    }

    /** Tells the event listener, if any, that the prepared source is ready to play. */
    public void notifyPrepared() {
        if (eventListener != null) eventListener.onPrepared();
    }

    /** Tells the data listener, if any, that playback reached the end of the source. */
    public void notifyCompletion() {
        if (dataListener != null) dataListener.onCompletion();
    }

}
