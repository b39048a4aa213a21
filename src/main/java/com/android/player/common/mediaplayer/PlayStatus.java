/*
 * Playback states that PlayerService reports by broadcasting after each change.
 */
package com.android.player.common.mediaplayer;

public enum PlayStatus {
    STOPPED, PLAYING, PAUSED
}
