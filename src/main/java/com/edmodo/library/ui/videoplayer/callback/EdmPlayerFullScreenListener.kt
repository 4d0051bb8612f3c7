/*
 * Told when the player enters or leaves full screen.
 */
package com.edmodo.library.ui.videoplayer.callback

interface EdmPlayerFullScreenListener {
    fun onEnterFullscreen()

    fun onExitFullscreen()
}
