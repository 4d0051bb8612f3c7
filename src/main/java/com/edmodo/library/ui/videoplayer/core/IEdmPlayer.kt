/*
 * Declares the basic playback controls shared by the manager and each delegate: load an
 * attachment, play, pause, seek, release and mute.
 */
package com.edmodo.library.ui.videoplayer.core

import com.edmodo.app.model.datastructure.VideoAttachment

/**
 * Interface that determines controller of media player
 *
 */
interface IEdmPlayer {
    fun pause()

    fun play()

    fun load(videoPlayItem: VideoAttachment)

    fun seekTo(position: Double)

    fun release()

    val duration: Double

    var mute: Boolean
}
