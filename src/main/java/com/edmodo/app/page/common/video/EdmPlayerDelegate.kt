/*
 * Adapts a web-view based EdmPlayer to the shared player-delegate contract, so that video
 * attachments whose first source is not a YouTube URL report to the same player listener as other
 * delegates. load builds an EdmPlayerView, registers this delegate as its listener and adds both
 * to the registered lifecycle; when the view calls onReady, the player is stored and the first
 * source is cued. Player callbacks are then turned into EdmPlayerState, error, position, duration
 * and buffer events for getPlayerListener(). registerLifecycle must run before the first load,
 * because lifecycle is lateinit and addToLifecycle reads it.
 */
package com.edmodo.app.page.common.video

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.VideoAttachment
import com.edmodo.app.util.VideoUtil
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.delegate.BasePlayerDelegate
import com.edmodo.video.webview.core.PlayerConstants
import com.edmodo.video.webview.core.player.EdmPlayer
import com.edmodo.video.webview.core.player.listeners.EdmPlayerListener
import com.edmodo.video.webview.core.player.views.EdmPlayerView

class EdmPlayerDelegate(activity: FragmentActivity) : BasePlayerDelegate(activity), LifecycleObserver,
    EdmPlayerListener {

    /**
     * Item to cue in onReady; load sets it before a player exists, so the URL is read only once
     * the view reports ready.
     */
    private var videoPlayItem: VideoAttachment? = null
    private var playerView: EdmPlayerView? = null
    private var player: EdmPlayer? = null
    /**
     * Applied at once to the current player if there is one; with no player the value is stored
     * and applied in onReady.
     */
    override var mute: Boolean = false
        set(value) {
            field = value
            if(value) player?.mute() else player?.unMute()
        }
    /**
     * Stays 0.0 until onVideoDuration reports, so buffer updates sent before that are all 0.
     */
    override var duration: Double = 0.0

    private lateinit var lifecycle: Lifecycle

    override fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    /**
     * Between load creating a view and onReady supplying the player this is false, so a second
     * load in that gap releases the half-built view and starts over.
     */
    override fun isPlayerAvailable(): Boolean = playerView != null && player != null

    override fun supportToPlayVideo(playItem: VideoAttachment): Boolean {
        // Only the first source is checked, and a null source list falls back to an empty URL
        // before the YouTube test.
        val videoUrl = playItem.videoSources?.firstOrNull()?.videoUrl ?: ""
        return !VideoUtil.isYouTubeVideo(videoUrl)
    }

    override fun load(videoPlayItem: VideoAttachment) {
        this.videoPlayItem = videoPlayItem
        // A ready player is reused by calling onReady again, which cues the newly stored item;
        // otherwise any leftover view is released first so it stops observing the lifecycle before
        // a new one is made.
        if (!isPlayerAvailable()) {
            release() // clear existing playerView
            playerView = EdmPlayerView(activity).apply {
                id = R.id.edmVideoPlayer
                addEdmPlayerListener(this@EdmPlayerDelegate)
                addToLifecycle()
            }
            // INITIAL is reported here; READY follows only when the view calls onReady.
            getPlayerListener()?.onStateChanged(EdmPlayerState.INITIAL)
        } else {
            player?.let { onReady(it) }
        }
    }

    override fun enableControlBar(enable: Boolean) {
        playerView?.playerUiController?.showUi(enable)
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    /**
     * Observers and the listener are removed before the view is released, and both references are
     * cleared so isPlayerAvailable turns false and the next load builds a fresh view.
     */
    override fun release() {
        playerView?.removeFromLifecycle()
        playerView?.run {
            removeEdmPlayerListener(this@EdmPlayerDelegate)
            release()
        }
        playerView = null
        player = null
    }

    override fun seekTo(position: Double) {
        player?.seekTo(position.toFloat())
    }

    /**
     * The delegate is added so its ON_DESTROY handler runs, and the view is added so it can follow
     * the same lifecycle.
     */
    private fun EdmPlayerView.addToLifecycle() {
        lifecycle.addObserver(this@EdmPlayerDelegate)
        lifecycle.addObserver(this)
    }

    private fun EdmPlayerView.removeFromLifecycle() {
        lifecycle.removeObserver(this)
        lifecycle.removeObserver(this@EdmPlayerDelegate)
    }

    /**
     * A parent refresh drops the player entirely; playback needs another load afterwards.
     */
    override fun onParentRefresh() {
        release()
    }

    override fun addToParent(parent: ViewGroup) {
        playerView?.run { parent.addView(this) }
    }

    override fun removeFromParent() {
        (playerView?.parent as? ViewGroup)?.removeView(playerView)
    }

    override fun initializeSurface() {

    }

    override fun destroySurface() {

    }

    override fun onVideoStart() {

    }

    override fun onVideoResume() {

    }

    override fun onVideoPause() {

    }

    override fun onVideoStop() {

    }

    /**
     * The source URL is cued at 0 seconds and falls back to an empty string when there is no item
     * or source list.
     */
    override fun onReady(edmPlayer: EdmPlayer) {
        player = edmPlayer
        if (mute) edmPlayer.mute() else edmPlayer.unMute()
        edmPlayer.cueVideo(videoPlayItem?.videoSources?.firstOrNull()?.videoUrl ?: "", 0f)
        getPlayerListener()?.onStateChanged(EdmPlayerState.READY)
    }

    override fun onError(edmPlayer: EdmPlayer, error: PlayerConstants.PlayerError) {
        // Every player error type is reported the same way, as NOT_SUPPORT.
        getPlayerListener()?.onError(EdmPlayerError.NOT_SUPPORT)
    }

    override fun onCurrentSecond(edmPlayer: EdmPlayer, second: Float) {
        getPlayerListener()?.onCurrentSecond(second)
    }

    override fun onStateChange(edmPlayer: EdmPlayer, state: PlayerConstants.PlayerState) {
        getPlayerListener()?.onStateChanged(transformState(state))
    }

    override fun onPlaybackRateChange(edmPlayer: EdmPlayer, playbackRate: PlayerConstants.PlaybackRate) {

    }

    override fun onVideoId(edmPlayer: EdmPlayer, videoId: String) {

    }

    /**
     * Stored so later loaded-fraction callbacks can be converted into seconds.
     */
    override fun onVideoDuration(edmPlayer: EdmPlayer, duration: Float) {
        this.duration = duration.toDouble()
        getPlayerListener()?.onVideoDuration(this.duration)
    }

    override fun onVideoLoadedFraction(edmPlayer: EdmPlayer, loadedFraction: Float) {
        // Fraction times duration gives buffered seconds, e.g. 120.0 × 0.25 = 30.0.
        val buffered = duration * loadedFraction
        getPlayerListener()?.onBufferChanged(buffered)
    }

    /**
     * Runs on ON_DESTROY because addToLifecycle registered this delegate as an observer, so the
     * view is released with its host.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onVideoDestroy() {
        release()
    }

    /**
     * ENDED maps to COMPLETED; any state not listed maps to UNKNOWN.
     */
    private fun transformState(state: PlayerConstants.PlayerState): EdmPlayerState {
        return when (state) {
            PlayerConstants.PlayerState.UNKNOWN -> EdmPlayerState.UNKNOWN
            PlayerConstants.PlayerState.BUFFERING -> EdmPlayerState.BUFFERING
            PlayerConstants.PlayerState.PLAYING -> EdmPlayerState.PLAYING
            PlayerConstants.PlayerState.PAUSED -> EdmPlayerState.PAUSED
            PlayerConstants.PlayerState.ENDED -> EdmPlayerState.COMPLETED
            else -> EdmPlayerState.UNKNOWN
        }
    }
}
