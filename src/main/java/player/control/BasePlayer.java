package player.control;

import android.content.Context;

import bridge.EventBridge;

import listener.OnDataListener;
import listener.OnEventListener;
import listener.OnInfoListener;

import volume.VolumeController;

public abstract class BasePlayer{
    public EventBridge eventBridge;
    public Context context;
    public VolumeController volumeController;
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
        // The bridge is given this player before subclass construction finishes.
        this.eventBridge = new EventBridge(this);
    }

}
