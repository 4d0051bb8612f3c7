/*
 * The host lifecycle as a player delegate follows it: start, resume, pause, stop and destroy.
 */
package com.edmodo.library.ui.videoplayer.core

interface IEdmPlayerLifecycle {
    fun onVideoStart()

    fun onVideoResume()

    fun onVideoPause()

    fun onVideoStop()

    fun onVideoDestroy()
}
