package player.control;

import java.util.Objects;

// Error codes and messages are accepted but not forwarded anywhere.
public final class PlayerNoopTask implements Runnable{
    public final BasePlayer player;
    public PlayerNoopTask(BasePlayer player, int errCode, String errMsg) {
        this.player=player;
    }

    @Override
    public final void run() {
        // Only checks the player is non-null; the error code and message are dropped.
        Objects.requireNonNull(this.player);
    }
}
