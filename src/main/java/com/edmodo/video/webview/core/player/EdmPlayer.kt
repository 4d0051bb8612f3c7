/*
 * Controls of the web-view video player: cue a video url at a start time, play, pause, seek (in
 * seconds) and mute.
 */
package com.edmodo.video.webview.core.player

interface EdmPlayer {
    fun cueVideo(videoUrl: String, startSeconds: Float)

    fun play()

    fun pause()

    fun seekTo(time: Float)

    fun mute()

    fun unMute()
}
