/*
 * Declares a delegate that adapts one concrete player to the common controls. It adds lifecycle
 * registration, surface setup and teardown, and attachment to a parent ViewGroup, and it passes
 * events to callers through the listener given to initialListener.
 */
package com.edmodo.library.ui.videoplayer.core

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener

/**
 * Player delegate is serving as different player bridge
 *
 */
interface IEdmPlayerDelegate : IEdmPlayer, IEdmPlayerLifecycle {
    /**
     * Add listener to the delegate that will dispatch [EdmPlayerListener.Event]
     */
    fun initialListener(playerListener: EdmPlayerListener)

    /**
     * Initialize surface that will be used to load video item to the player
     */
    fun initializeSurface()

    /**
     * Destroy surface that delegate hold
     */
    fun destroySurface()

    fun registerLifecycle(lifecycle: Lifecycle)

    fun isPlayerAvailable(): Boolean

    /**
     * Set up the delegate
     */
    fun addToParent(parent: ViewGroup)

    /**
     * Remove delegate from its parent
     */
    fun removeFromParent()

    /**
     * Lets a caller check whether this delegate can handle the given attachment before choosing it
     * to play.
     */
    fun supportToPlayVideo(playItem: VideoAttachment): Boolean

    fun enableControlBar(enable: Boolean)

    /**
     * Call when [IEdmPlayerManager.parentView] layout has changed
     */
    fun onParentRefresh()
}
