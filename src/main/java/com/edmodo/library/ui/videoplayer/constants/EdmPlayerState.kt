/*
 * The states a player goes through: INITIAL when its view is created, READY when a video is
 * cued, then BUFFERING, PLAYING, PAUSED and COMPLETED; UNKNOWN for anything else.
 */
package com.edmodo.library.ui.videoplayer.constants

enum class EdmPlayerState {
    UNKNOWN,
    INITIAL,
    READY,
    BUFFERING,
    PLAYING,
    PAUSED,
    COMPLETED
}
