/*
 * Adapts a YouTube player view from the androidyoutubeplayer library to the BasePlayerDelegate
 * contract. load builds the view lazily and registers this object both as its player listener and
 * as a lifecycle observer. The actual player only arrives later in onReady, which puts the
 * library's player UI on the view, loads the first source's video id and reports READY. Library callbacks are forwarded to playerListener, with
 * states translated by transformState, while lifecycle pause and destroy pause or release
 * playback. release detaches everything and clears view and player, so the next load rebuilds from
 * scratch.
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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

class YouTubePlayerDelegate(activity: FragmentActivity) : BasePlayerDelegate(activity), LifecycleObserver, YouTubePlayerListener {

    /**
     * Set from onVideoDuration and used to convert the loaded fraction into buffered seconds.
     */
    override var duration: Double = 0.0

    /**
     * While no player exists yet, only the flag is stored.
     */
    override var mute = false
        set(mute) {
            field = mute
            if (mute) {
                player?.mute()
            } else {
                player?.unMute()
            }
        }
    private var playerView: YouTubePlayerView? = null
    /**
     * registerLifecycle must run before load, which adds observers to this lifecycle.
     */
    private lateinit var lifecycle: Lifecycle
    private var player: YouTubePlayer? = null
    /**
     * The library's player UI (play/pause, seek bar, full screen), set on the view in onReady;
     * controlBarEnabled keeps what enableControlBar asked for before it existed.
     */
    private var uiController: DefaultPlayerUiController? = null
    private var controlBarEnabled = true
    private var videoPlayItem: VideoAttachment? = null

    override fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    /**
     * The player is assigned only in onReady, so between load and onReady this is false and a
     * second load rebuilds the view.
     */
    override fun isPlayerAvailable(): Boolean {
        return (playerView != null) && (player != null)
    }

    /**
     * Only the first video source is examined; a null URL is checked as an empty string.
     */
    override fun supportToPlayVideo(playItem: VideoAttachment): Boolean {
        val videoSources = playItem.videoSources
        val videoUrl = if (videoSources?.firstOrNull()?.videoUrl != null) videoSources?.firstOrNull()?.videoUrl else ""
        return VideoUtil.isYouTubeVideo(videoUrl!!)
    }

    override fun load(videoPlayItem: VideoAttachment) {
        this.videoPlayItem = videoPlayItem
        if (!isPlayerAvailable()) {
            // Clears any half-built view so observers and listeners are never registered twice.
            release()
            playerView = YouTubePlayerView(activity).apply {
                id = R.id.edmVideoPlayer
                addYouTubePlayerListener(this@YouTubePlayerDelegate)
                lifecycle.addObserver(this@YouTubePlayerDelegate)
                // The view itself also observes the lifecycle, alongside this delegate.
                lifecycle.addObserver(this)
            }
            playerListener?.onStateChanged(EdmPlayerState.INITIAL)
        } else {
            // A ready player is reused by running onReady directly, which loads the newly stored
            // item.
            player?.let { onReady(it) }
        }
    }

    override fun enableControlBar(enable: Boolean) {
        controlBarEnabled = enable
        uiController?.showUi(enable)
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun release() {
        playerView?.apply {
            lifecycle.removeObserver(this)
            lifecycle.removeObserver(this@YouTubePlayerDelegate)
            removeYouTubePlayerListener(this@YouTubePlayerDelegate)
            // Inside apply this resolves to the view's own release, not the delegate's.
            release()
        }
        playerView = null
        player = null
        uiController = null
    }

    override fun seekTo(position: Double) {
        player?.seekTo(position.toFloat())
    }

    /**
     * A parent refresh drops the view and player, so the next load creates fresh ones.
     */
    override fun onParentRefresh() {
        release()
    }

    override fun initializeSurface() {
        //do nothing
    }

    override fun destroySurface() {
    }

    override fun addToParent(parent: ViewGroup) {
        playerView?.let { parent.addView(it) }
    }

    override fun removeFromParent() {
        playerView.let {
            (it?.parent as? ViewGroup)?.removeView(playerView)
        }
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
    }

    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        player = youTubePlayer
        if (uiController == null) {
            playerView?.let { view ->
                uiController = DefaultPlayerUiController(view, youTubePlayer).also {
                    view.setCustomPlayerUi(it.rootView)
                    it.showUi(controlBarEnabled)
                }
            }
        }
        // Starts at 0 seconds; a missing URL or unrecognised id falls back to an empty id.
        player?.loadVideo(VideoUtil.getYouTubeVideoId((videoPlayItem?.videoSources?.firstOrNull()?.videoUrl?:"")) ?: "", 0f)
        if (mute) {
            youTubePlayer.mute()
        } else {
            youTubePlayer.unMute()
        }
        playerListener?.onStateChanged(EdmPlayerState.READY)
    }

    override fun onError(
        youTubePlayer: YouTubePlayer,
        error: PlayerConstants.PlayerError
    ) {
        // Every library error is reported as NOT_SUPPORT.
        playerListener?.onError(EdmPlayerError.NOT_SUPPORT)
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        playerListener?.onCurrentSecond(second)
    }

    override fun onStateChange(
        youTubePlayer: YouTubePlayer,
        state: PlayerConstants.PlayerState
    ) {
        playerListener?.onStateChanged(transformState(state))
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        this.duration = duration.toDouble()
        playerListener?.onVideoDuration(this.duration)
    }

    override fun onVideoLoadedFraction(
        youTubePlayer: YouTubePlayer,
        loadedFraction: Float
    ) {
        // For example, a 120-second video with loadedFraction 0.25 reports 30.0 buffered seconds;
        // before onVideoDuration arrives, duration is 0 and this reports 0.
        playerListener?.onBufferChanged(duration * loadedFraction)
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
    }

    override fun onVideoStart() {
    }

    override fun onVideoResume() {
    }

    /**
     * Registered as an observer in load, so pausing the host pauses playback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onVideoPause() {
        pause()
    }

    /**
     * Host destruction releases the view and player.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onVideoDestroy() {
        release()
    }

    override fun onVideoStop() {
    }

    /**
     * Only four library states have direct counterparts; every other state maps to UNKNOWN.
     */
    private fun transformState(
        state: PlayerConstants.PlayerState
    ):EdmPlayerState {
        return when(state) {
            PlayerConstants.PlayerState.BUFFERING -> EdmPlayerState.BUFFERING

            PlayerConstants.PlayerState.ENDED-> EdmPlayerState.COMPLETED

            PlayerConstants.PlayerState.PAUSED -> EdmPlayerState.PAUSED

            PlayerConstants.PlayerState.PLAYING -> EdmPlayerState.PLAYING

            else -> EdmPlayerState.UNKNOWN
        }
    }
}
