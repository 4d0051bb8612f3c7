/*
 * Declares the manager that sits over a set of delegates and exposes the same playback controls.
 * Callers prepare it with a parent view, a list of attachments and an optional tag. The manager
 * keeps that list, an index into it, the current state and the current second. It also offers
 * listener registration for playback, fullscreen and control-bar events. Surface setup and
 * teardown follow the RecyclerView attach and detach callbacks.
 */
package com.edmodo.library.ui.videoplayer.core

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerControlBarVisibilityListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerFullScreenListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState

/**
 * The manager interface to control over the player
 *
 */
interface IEdmPlayerManager : IEdmPlayer {
    var currentDelegate: IEdmPlayerDelegate?

    val delegates: Set<IEdmPlayerDelegate?>

    var playItemList: List<VideoAttachment>?

    var playItemIndex: Int

    var currentState: EdmPlayerState

    var currentSecond: Double

    val lifecycle: Lifecycle?

    var fullScreen: Boolean

    var parentView: ViewGroup?

    var playTag: IEdmPlayTag?

    /**
     * Call when a view holder has attached to the window in RecyclerView
     */
    fun initializeSurface()

    /**
     * Call when a view holder has detached from the window in RecyclerView
     */
    fun destroySurface()

    /**
     * Handle the [View.OnLayoutChangeListener] callback events and
     * do the necessary changes, such as change layout width or height when changing from portrait to landscape
     */
    fun onParentRefresh()

    /**
     * Use [Activity.onBackPressed] to attach here and determine what to do when user press back on the device
     *
     * @return if has handled the event
     */
    fun onBackPressed(): Boolean

    /**
     * Add the listener and will pass the event out once get triggered
     */
    fun addPlayerListener(listener: EdmPlayerListener)

    /**
     * Counterpart of addPlayerListener, and it takes the same nullable argument.
     */
    fun removePlayerListener(listener: EdmPlayerListener)

    /**
     * Add listener for listening to player's fullscreen event
     */
    fun addPlayerFullScreenListener(listener: EdmPlayerFullScreenListener)

    fun removePlayerFullScreenListener(listener: EdmPlayerFullScreenListener)

    /**
     * Add listener for listening to control bar visibility change event
     */
    fun addPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener)

    fun removePlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener)

    /**
     * Implementations must provide this list form, because the single-attachment overload below
     * only forwards to it.
     */
    fun prepare(
        parent: ViewGroup,
        videoAttachments: List<VideoAttachment>?,
        edmPlayTag: IEdmPlayTag?
    )

    fun loadNext()

    fun loadPrevious()

    fun downloadVideo()

    fun prepare(
        parent: ViewGroup,
        videoAttachment: VideoAttachment?,
        edmPlayTag: IEdmPlayTag?
    ) {
        // listOfNotNull turns a null attachment into an empty list and a non-null one into a
        // one-item list, so both cases reach the list overload with a non-null list.
        prepare(parent, listOfNotNull(videoAttachment), edmPlayTag)
    }
}
