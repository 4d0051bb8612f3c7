/*
 * States, playback rates and errors of the web-view video player, as its page reports them.
 */
package com.edmodo.video.webview.core

object PlayerConstants {

    enum class PlayerState {
        UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
    }

    enum class PlaybackRate {
        UNKNOWN, RATE_0_25, RATE_0_5, RATE_1, RATE_1_5, RATE_2
    }

    /**
     * The page's media error codes: 1 aborted, 2 network, 3 decode, 4 source not supported.
     */
    enum class PlayerError {
        UNKNOWN, ABORTED, NETWORK, DECODE, SOURCE_NOT_SUPPORTED
    }
}
