/*
 * A click listener holding a player and its activity. On click it asks the player to go fullscreen
 * in that activity, passing true for both of startWindowFullscreen's flags.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.velridex.client.widgets.NormalGSYVideoPlayer;

/**
 * The player's fullscreen button: opens the player fullscreen over the activity.
 */
public class FullscreenClickListener implements View.OnClickListener {
    private final NormalGSYVideoPlayer player;
    private final Activity activity;

    public FullscreenClickListener(NormalGSYVideoPlayer player, Activity activity) {
        this.player = player;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        player.startWindowFullscreen(activity, true, true);
    }
}
