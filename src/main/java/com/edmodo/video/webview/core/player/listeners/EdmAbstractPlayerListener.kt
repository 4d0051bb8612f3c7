/*
 * Gives every EdmPlayerListener callback an empty body, so a subclass overrides only the player
 * events it cares about and silently ignores the rest.
 */
package com.edmodo.video.webview.core.player.listeners

import com.edmodo.video.webview.core.PlayerConstants
import com.edmodo.video.webview.core.player.EdmPlayer

/**
 * Declared abstract although no member is abstract, so it can only be used through a subclass or
 * an anonymous object.
 */
abstract class EdmAbstractPlayerListener : EdmPlayerListener {

    /**
     * A misspelled or wrongly typed override would not compile, but an event a subclass never
     * overrides is dropped without any warning.
     */
    override fun onReady(edmPlayer: EdmPlayer) { /* Empty implementation */ }

    override fun onStateChange(edmPlayer: EdmPlayer, state: PlayerConstants.PlayerState) { /* Empty implementation */ }

    override fun onPlaybackRateChange(edmPlayer: EdmPlayer, playbackRate: PlayerConstants.PlaybackRate) { /* Empty implementation */ }

    override fun onError(edmPlayer: EdmPlayer, error: PlayerConstants.PlayerError) { /* Empty implementation */ }

    override fun onCurrentSecond(edmPlayer: EdmPlayer, second: Float) { /* Empty implementation */ }

    override fun onVideoDuration(edmPlayer: EdmPlayer, duration: Float) { /* Empty implementation */ }

    override fun onVideoLoadedFraction(edmPlayer: EdmPlayer, loadedFraction: Float) { /* Empty implementation */ }

    override fun onVideoId(edmPlayer: EdmPlayer, videoId: String) { /* Empty implementation */ }
}
