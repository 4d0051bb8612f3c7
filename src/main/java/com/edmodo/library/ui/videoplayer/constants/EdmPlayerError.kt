/*
 * Why a player could not play: no delegate supports the video (or the player failed on it), or
 * there was nothing to play.
 */
package com.edmodo.library.ui.videoplayer.constants

enum class EdmPlayerError {
    NOT_SUPPORT,
    EMPTY_PLAYLIST
}
