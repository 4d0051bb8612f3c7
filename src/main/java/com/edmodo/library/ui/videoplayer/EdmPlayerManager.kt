/*
 * Coordinates a set of pluggable player delegates and one control bar so that a single video
 * attachment or a playlist can be played. prepare resets the shared play state, attaches the
 * control bar to the given parent, tears down the previous delegate and loads the item at
 * playItemIndex with the first delegate that reports support. Every delegate is given this manager
 * as its listener, so delegate events come back through the EdmPlayerListener overrides here.
 * Those overrides update currentSecond and currentState and fan each event out to playerListeners,
 * which always include the control bar. Until a delegate has been loaded, the playback calls do
 * nothing, because currentDelegate is null.
 */
package com.edmodo.library.ui.videoplayer

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerControlBarVisibilityListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerFullScreenListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener
import com.edmodo.library.ui.videoplayer.constants.EdmErrorMsgMapper
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.controller.EdmPlayerControlBar
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager
import com.edmodo.library.ui.videoplayer.core.getPlayTag

/**
 * A video player for playing a single video attachment or a list of them.
 */

class EdmPlayerManager @JvmOverloads constructor(

    activity: FragmentActivity,

    override val lifecycle: Lifecycle,

    override val delegates: Set<IEdmPlayerDelegate> = linkedSetOf(),

    private val playNextWhenCompleted: Boolean = false,

    private val downloadVideoCallback: ((VideoAttachment) -> Unit)? = null,

    errorMsgMapper: EdmErrorMsgMapper = EdmErrorMsgMapper.Default(),

    defaultMute: Boolean = true,

    showVideoTitle: Boolean = true,

    needMuteCheckBox: Boolean = true,

    needLandscapeFullScreen: Boolean = true,

    ) : EdmPlayerListener,
    IEdmPlayerManager
{

    // Play Variables //
    override var playItemList: List<VideoAttachment>? = null


    // Index into playItemList of the loaded item; initializeVariables sets it to 0, and loadNext
    // and loadPrevious move it only within the list bounds.
    override var playItemIndex = 0


    // Playback position in seconds, set by onCurrentSecond and seekTo and reset to 0 on an error,
    // on completion and on a track change; play() seeks here first, so playback resumes from it.
    override var currentSecond: Double  = 0.0


    override var parentView: ViewGroup? = null


    override var playTag: IEdmPlayTag? = null


    // Kept here as well as pushed to the delegate, because onStateChanged(READY) applies it again
    // to a delegate that has just been chosen.
    override var mute: Boolean  = defaultMute
        set(value) {
            field = value
            currentDelegate?.mute = value
            LogUtil.d { "EdmPlayerManager has set mute to $value" }
        }


    // Has no backing field, because the control bar owns the full-screen state.
    override var fullScreen: Boolean
        get() = controlBar.fullScreen
        set(value) {
            controlBar.fullScreen = value
            LogUtil.d { "EdmPlayerManager has set fullScreen to $value" }
        }


    // Reports 0.0 while no delegate is loaded.
    override val duration  get() = currentDelegate?.duration ?: 0.0


    // Stays null until load finds a delegate that supports the item.
    override var currentDelegate: IEdmPlayerDelegate? = null

    override var currentState = EdmPlayerState.UNKNOWN
        set(value) {
            field = value
        }


    // Receives every forwarded delegate event; being a set, a listener added twice is notified
    // once.
    private val playerListeners  = mutableSetOf<EdmPlayerListener>()

    private val controlBar = EdmPlayerControlBar(
        activity, this, errorMsgMapper, needMuteCheckBox, showVideoTitle, needLandscapeFullScreen
    )


    // Each delegate is bound to the lifecycle and reports to this manager, so all its events pass
    // through the overrides below.
    init {
        delegates.forEach { delegate ->
            delegate.apply {
                registerLifecycle(this@EdmPlayerManager.lifecycle)
                initialListener(this@EdmPlayerManager)
            }
        }
        // The control bar is registered as an ordinary listener, so it sees every state, buffer
        // and progress event.
        addPlayerListener(controlBar)
        addPlayerFullScreenListener(controlBar)
    }


    fun prepare(parent: ViewGroup, videoPlayItem: VideoAttachment?)
            = prepare(parent, videoPlayItem, getPlayTag(parent))

    fun prepare(parent: ViewGroup, videoAttachments: List<VideoAttachment>?)
            = prepare(parent, videoAttachments, getPlayTag(parent))

    // The order of steps matters: initializeVariables clears playTag and parentView, then
    // initializeControlBar sets parentView again, and playTag is assigned only afterwards, so it
    // is not wiped. A null list is treated as empty.
    override fun prepare(parent: ViewGroup, videoAttachments: List<VideoAttachment>?, edmPlayTag: IEdmPlayTag?) {
        LogUtil.d { "EdmPlayerManager has invoked the prepare() method" }
        val videoPlayItems = videoAttachments.orEmpty()
        initializeVariables(videoPlayItems)
        initializeControlBar(parent)
        initializeVideoPlayer()
        playTag = edmPlayTag
        // playItemIndex has just been reset to 0, so this takes the first item; an empty list
        // gives null from getOrNull(0) and reports EMPTY_PLAYLIST.
        videoPlayItems.getOrNull(playItemIndex)?.let {
            load(it)
        } ?: onError(EdmPlayerError.EMPTY_PLAYLIST)
    }

    override fun initializeSurface() {
        currentDelegate?.initializeSurface()
        LogUtil.d { "EdmPlayerManager has invoked the initializeSurface() method" }
    }

    override fun destroySurface() {
        currentDelegate?.destroySurface()
        LogUtil.d { "EdmPlayerManager has invoked the destroySurface() method" }
    }

    // A delegate that cannot play the item leads to NOT_SUPPORT being sent to the listeners, and
    // nothing is loaded.
    override fun load(videoPlayItem: VideoAttachment) {
        currentDelegate = findSupportablePlayer(videoPlayItem)
        if (currentDelegate == null) {
            onError(EdmPlayerError.NOT_SUPPORT)
            return
        }
        currentDelegate?.load(videoPlayItem)
        LogUtil.d { "EdmPlayerManager has invoked the load($playItemIndex) method" }
    }

    override fun loadNext() {
        val playlist = playItemList.orEmpty()
        // For 3 items the valid indices are 0..2; at index 2 the test 2 < 2 fails, so the end of
        // the list neither wraps nor resets the position.
        if (playItemIndex < playlist.size - 1 ) {
            currentSecond = 0.0
            playItemIndex += 1
            playlist.getOrNull(playItemIndex)?.let { load(it) }
        }
    }

    override fun loadPrevious() {
        // At index 0 nothing changes.
        if (playItemIndex > 0) {
            currentSecond = 0.0
            playItemList?.let {
                playItemIndex -= 1
                it.getOrNull(playItemIndex)?.let {
                    load(it)
                }
            }
        }
    }

    override fun play() {
        // Seeking before playing starts playback at currentSecond, which is 0 after a track change
        // or the stored position after a pause.
        currentDelegate?.seekTo(currentSecond)
        currentDelegate?.play()
        LogUtil.d { "EdmPlayerManager has invoked the play() method, currentSecond: $currentSecond" }
    }

    override fun pause() {
        currentDelegate?.pause()
        LogUtil.d { "EdmPlayerManager has invoked the pause() method, currentSecond: $currentSecond" }
    }

    override fun onBackPressed(): Boolean {
        // Returns true only when the back press was used to leave full screen; the value returned
        // is the state before it is cleared.
        return fullScreen.also {
            if (it) {
                LogUtil.d { "EdmPlayerManager has invoked the onBackPressed() method" }
                fullScreen = false
            }
        }
    }

    override fun release() {
        currentDelegate?.release()
        LogUtil.d { "EdmPlayerManager has invoked the release() method" }
    }

    override fun seekTo(position: Double) {
        currentSecond = position
        currentDelegate?.seekTo(currentSecond)
        LogUtil.d { "EdmPlayerManager has invoked the seekTo($currentSecond) method" }
    }

    override fun onParentRefresh() {
        // Clears the play state, releases the delegate and detaches the control bar without
        // attaching it anywhere else.
        initializeVariables(emptyList())
        initializeVideoPlayer()
        initializeControlBar(null)
        LogUtil.d { "EdmPlayerManager has invoked the onParentRefresh() method" }
    }

    override fun onError(error: EdmPlayerError) {
        // Resetting the position makes the next play() start from the beginning.
        currentSecond = 0.0
        playerListeners.forEach { it.onError(error) }
        LogUtil.d { "EdmPlayerManager has invoked the onError() method" }
    }

    override fun onStateChanged(state: EdmPlayerState) {
        currentState = state

        when (state) {
            EdmPlayerState.READY -> {
                // Mute is applied again because the delegate may be new; playback then starts on
                // its own after the listeners have heard READY.
                currentDelegate?.mute = mute
                playerListeners.forEach { it.onStateChanged(EdmPlayerState.READY) }
                play()
            }
            EdmPlayerState.COMPLETED -> {
                currentSecond = 0.0
                playerListeners.forEach { it.onStateChanged(EdmPlayerState.COMPLETED) }
                // On the last item loadNext does nothing, so the playlist stops there.
                if (playNextWhenCompleted) {
                    loadNext()
                    LogUtil.d { "EdmPlayerManager plays the $playItemIndex" + "th video automatically" }
                }
            }
            EdmPlayerState.INITIAL -> {
                // The delegate's own controls are disabled, and its view is placed inside the
                // control bar's videoContainer so that the manager's control bar is the one shown.
                currentDelegate?.enableControlBar(false)
                currentDelegate?.addToParent(controlBar.videoContainer as ViewGroup)
                playerListeners.forEach { it.onStateChanged(EdmPlayerState.INITIAL) }
            }
            else -> {
                playerListeners.forEach { it.onStateChanged(state) }
            }
        }
    }

    override fun onBufferChanged(buffered: Double) {
        playerListeners.forEach { it.onBufferChanged(buffered) }
    }

    override fun onVideoDuration(duration: Double) {
        playerListeners.forEach { it.onVideoDuration(duration) }
    }

    override fun onCurrentSecond(second: Double) {
        currentSecond = second
        playerListeners.forEach { it.onCurrentSecond(second) }
    }

    private fun initializeVariables(videoPlayItems: List<VideoAttachment>?) {
        playTag = null
        // Goes through the property setter, so this also takes the control bar out of full screen.
        fullScreen = false
        playItemList = videoPlayItems
        playItemIndex = 0
        currentSecond = 0.0
        parentView = null
        LogUtil.d { "EdmPlayerManager has invoked the initializeVariables() method" }
    }

    private fun initializeControlBar(parent: ViewGroup?) {
        parentView = parent
        controlBar.run {
            // The control bar is always taken off its previous parent; a null parent leaves it
            // detached.
            removeFromParent()
            parent?.also {
                addToParent(it)
                LogUtil.d { "EdmPlayerManager has invoked the initializeControlBar() method" }
            }
        }
    }

    private fun initializeVideoPlayer() {
        // The old delegate is paused, detached and released, but the reference is kept;
        // findSupportablePlayer replaces it.
        currentDelegate?.run {
            pause()
            removeFromParent()
            release()
        }
        LogUtil.d { "EdmPlayerManager has invoked the initializeVideoPlayer() method" }
    }

    private fun findSupportablePlayer(videoPlayItem: VideoAttachment): IEdmPlayerDelegate? {
        // A current delegate that still supports the item is reused without being torn down.
        // Otherwise it is released first and the first supporting delegate in the iteration order
        // of delegates is chosen; the default linkedSetOf keeps insertion order.
        return if (currentDelegate?.supportToPlayVideo(videoPlayItem) == true) {
            currentDelegate
        } else {
            initializeVideoPlayer()
            currentDelegate = delegates.find { it.supportToPlayVideo(videoPlayItem) }
            LogUtil.d { "EdmPlayerManager has invoked the findSupportablePlayer() method" }
            currentDelegate
        }
    }

    override fun addPlayerListener(listener: EdmPlayerListener) {
        playerListeners.add(listener)
    }

    override fun removePlayerListener(listener: EdmPlayerListener) {
        playerListeners.remove(listener)
    }

    override fun addPlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        // Full-screen and control-bar visibility listeners are held by the control bar, not by
        // this manager.
        controlBar.addPlayerFullScreenListener(listener)
    }

    override fun removePlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        controlBar.removePlayerFullScreenListener(listener)
    }

    override fun addPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        controlBar.addPlayerControlBarVisibilityListener(listener)
    }

    override fun removePlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        controlBar.removePlayerControlBarVisibilityListener(listener)
    }

    override fun downloadVideo() {
        // Passes the item at the current index; does nothing when there is no callback or the
        // index is out of range.
        playItemList?.getOrNull(playItemIndex)?.let {
            downloadVideoCallback?.invoke(it)
        }
    }

}
