// Stand-in for the DCloud uni-app runtime's video module (io.dcloud.media.video, not served): its resource ids.
// The stand-in player builds its views in code, so there is no layout; view ids are made at run time.
package io.dcloud.media.video.ijkplayer;

import android.view.View;

public final class VideoR {
    public static final int VIDEO_IJK_LAYOUT_PLAYER_VIEW = 0;
    public static final int VIDEO_IJK_ID_LL_BOTTOM_BAR = View.generateViewId();

    private VideoR() {
    }
}
