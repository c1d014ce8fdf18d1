/*
 * Applies a playback state code to a player when run. Codes 4 and 5 copy the Float stored under
 * "percent" in extras into the player's percent. The value is 0 when the map is null, the key is
 * missing or the value is not a Float.
 */
package player.control;

import android.text.TextUtils;

import java.util.Map;
import java.util.Objects;

public final class PlaybackStateTask implements Runnable{
    public final BasePlayer player;
    public final int state;
    public final Map extras;

    public PlaybackStateTask(BasePlayer basePlayer, int i, Map map) {
        this.player = basePlayer;
        this.state =i;
        this.extras = map;
    }

    @Override
    public final void run() {
        BasePlayer basePlayer=this.player;
        int i=this.state;
        Map map=this.extras;
        Objects.requireNonNull(basePlayer);
        if(i!=4&&i!=5) {
            if(i==2) {
                basePlayer.volumeController.enabled = false;
            }
        }else {
            // For example, extras holding 0.5F set percent to 0.5, while a Double 0.5 sets 0.
            float percent=0.0F;
            if(map!=null&&!TextUtils.isEmpty("percent")) {
                Object obj=map.get("percent");
                if(obj instanceof Float) {
                    percent=(float)obj;
                }
            }
            basePlayer.percent=percent;
        }
    }
}
