/* Stand-in for ExoPlayer 2.9 (not served in a version with this API): only the members this app calls. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * A plain view that holds the player it shows; it draws no controls of its own.
 */
public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * This only shows the view, while ExoPlayer shows its playback controls.
     */
    public void showController() {
        setVisibility(VISIBLE);
    }

    /**
     * There is no controller or artwork here to configure.
     */
    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
    }

    public void setUseArtwork(boolean useArtwork) {
    }
}
