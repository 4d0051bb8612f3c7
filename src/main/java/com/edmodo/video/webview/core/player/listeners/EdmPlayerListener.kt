/*
 * Events of the web-view video player: ready (the player can take commands), state and playback
 * rate changes, errors, the position, duration and loaded fraction of the video, and its id (url).
 */
package com.edmodo.video.webview.core.player.listeners

import com.edmodo.video.webview.core.PlayerConstants
import com.edmodo.video.webview.core.player.EdmPlayer

interface EdmPlayerListener {
    fun onReady(edmPlayer: EdmPlayer)

    fun onStateChange(edmPlayer: EdmPlayer, state: PlayerConstants.PlayerState)

    fun onPlaybackRateChange(edmPlayer: EdmPlayer, playbackRate: PlayerConstants.PlaybackRate)

    fun onError(edmPlayer: EdmPlayer, error: PlayerConstants.PlayerError)

    fun onCurrentSecond(edmPlayer: EdmPlayer, second: Float)

    fun onVideoDuration(edmPlayer: EdmPlayer, duration: Float)

    fun onVideoLoadedFraction(edmPlayer: EdmPlayer, loadedFraction: Float)

    fun onVideoId(edmPlayer: EdmPlayer, videoId: String)
}
