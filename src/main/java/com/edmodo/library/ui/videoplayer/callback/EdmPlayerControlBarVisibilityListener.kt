/*
 * Told when the player's control bar fades in or out.
 */
package com.edmodo.library.ui.videoplayer.callback

interface EdmPlayerControlBarVisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
