/*
 * Builds a video control overlay from an inflated layout and keeps it in step with an
 * IEdmPlayerManager. Player callbacks for state, current second, buffer, duration and errors
 * update the seek bar, time labels, loading spinner and buttons. Taps and seek-bar drags go back
 * to the manager. Fading of the bar is handed to EdmPlayerControlBarFadeHelper, and fullscreen
 * switching to EdmPlayerFullScreenHelper, which calls back into onEnterFullscreen and
 * onExitFullscreen. Most callbacks and clicks do nothing until addToParent has run, and
 * removeFromParent turns them off again. The isPlaying and isCompleted flags carry state from the
 * player callbacks to the center button.
 */
package com.edmodo.library.ui.videoplayer.controller

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.util.VideoUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.R
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerControlBarVisibilityListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerFullScreenListener
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener
import com.edmodo.library.ui.videoplayer.constants.EdmErrorMsgMapper
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager

class EdmPlayerControlBar(
    private val activity: FragmentActivity,
    private val playerManager: IEdmPlayerManager,
    private val errorMsgMapper: EdmErrorMsgMapper = EdmErrorMsgMapper.Default(),
    needMuteCheckBox: Boolean = true,
    showVideoTitle: Boolean = true,
    needLandscapeFullScreen: Boolean = true
) : EdmPlayerListener, EdmPlayerFullScreenListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * The whole layout is inflated without a parent; only panel is attached to a host, in
     * addToParent.
     */
    private val controlsView = View.inflate(activity, R.layout.edm_video_controller_layout, null)
    private val panel = controlsView.findViewById<View>(R.id.edmFrameVideoPanel)
    /**
     * Public so the host can put the actual player view inside it; hasVideoPlayer counts its
     * children to decide whether fullscreen may be toggled.
     */
    val videoContainer = controlsView.findViewById<FrameLayout>(R.id.edmFrameVideoContainer)
    private val controlsContainer = controlsView.findViewById<View>(R.id.edmRelativeVideoControlbar)
    private val panelReflect = controlsView.findViewById<View>(R.id.edmFrameVideoPanelreflect)
    private val videoMuteCheckBox = controlsView.findViewById<CheckBox>(R.id.edmCheckboxVideoMute).apply {
        // Starts checked only when the manager is muted and the checkbox is wanted, so a hidden
        // checkbox is never left checked.
        isChecked = playerManager.mute && needMuteCheckBox
    }
    private val videoTitleTextView = controlsView.findViewById<TextView>(R.id.edmTextviewVideoTitle).apply {
        visibility = if (showVideoTitle) View.VISIBLE else View.GONE
    }
    private val videoErrorMsgTextView = controlsView.findViewById<TextView>(R.id.edmTextviewVideoErrorMsg)
    private val videoLoadProgressBar = controlsView.findViewById<ProgressBar>(R.id.edmProgressbarVideo)
    private val videoBackImageView = controlsView.findViewById<ImageView>(R.id.edmImageviewVideoBack)

    private val videoPlayButton = controlsView.findViewById<ImageView>(R.id.edmImageviewVideoCenterPlay)
    private val videoPlayNextImageView = controlsView.findViewById<ImageView>(R.id.edmImageviewVideoPlayNext)
    private val videoPlayPreviousImageView = controlsView.findViewById<ImageView>(R.id.edmImageviewVideoPlayPrevious)
    /**
     * Works in whole seconds: max is the duration and progress is the current second, both
     * truncated to Int by the player callbacks.
     */
    internal val videoPlaySeekBar = controlsView.findViewById<SeekBar>(R.id.edmSeekbarVideoProgress)
    private val videoPositionTextView = controlsView.findViewById<TextView>(R.id.edmTextviewVideoPosition)
    private val videoDurationTextView = controlsView.findViewById<TextView>(R.id.edmTextviewVideoDuration)
    private val videoPlaylistImageView = controlsView.findViewById<ImageView>(R.id.edmImageviewVideoPlayList)
    private val videoYouTubeImageView = controlsView.findViewById<ImageView>(R.id.edmImageviewYoutubeButton)
    private val videoFullscreenImageView = controlsView.findViewById<ImageView>(R.id.edmImageviewVideoFullscreen)
    private val videoDownloadImageView = controlsView.findViewById<ImageView>(R.id.edmImageviewVideoMore)

    /**
     * Registered as a listener in init, so fullscreen changes reach onEnterFullscreen and
     * onExitFullscreen.
     */
    private val fullScreenHelper = EdmPlayerFullScreenHelper(activity, panel, playerManager, needLandscapeFullScreen)
    private val fadeControlBarHelper = EdmPlayerControlBarFadeHelper(controlsContainer)
    /**
     * Set on each READY state by initializeYouTubeAction.
     */
    private var isYouTubeUrl = false
    /**
     * True after COMPLETED or an error, so a tap on the center button reloads the current item
     * instead of calling play.
     */
    private var isCompleted = false
    private var isPlaying = false
    /**
     * True while the user drags the seek bar; it stops onCurrentSecond from moving the thumb under
     * the finger.
     */
    private var seekBarTouchStarted = false
    private val hasParent: Boolean
        get() = parentView != null
    private var parentView: ViewGroup? = null

    init {
        fullScreenHelper.addEdmPlayerFullScreenListener(this)
        videoMuteCheckBox.visibility = if (needMuteCheckBox) View.VISIBLE else View.GONE
        initialClickListener()
    }

    private fun initialClickListener() {
        panelReflect.setOnClickListener(this)
        videoBackImageView.setOnClickListener(this)
        videoMuteCheckBox.setOnClickListener(this)
        videoPlayButton.setOnClickListener(this)
        videoPlayNextImageView.setOnClickListener(this)
        videoPlayPreviousImageView.setOnClickListener(this)
        videoFullscreenImageView.setOnClickListener(this)
        videoDownloadImageView.setOnClickListener(this)
        // This listener is replaced on every READY state, either by the YouTube lambda or by null,
        // and onClick has no branch for this id.
        videoYouTubeImageView.setOnClickListener(this)
        videoPlaySeekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * Sends each tap to the manager by view id; ignored while detached.
     */
    override fun onClick(v: View?) {
        if (!hasParent) return
        when (v?.id) {
            R.id.edmFrameVideoPanelreflect -> {
                LogUtil.d { "Click the panel area, toggle mask visibility" }
                fadeControlBarHelper.toggleVisibility()
            }
            R.id.edmImageviewVideoBack -> {
                LogUtil.d { "Click back button, exit fullscreen" }
                playerManager.onBackPressed()
            }
            R.id.edmCheckboxVideoMute -> {
                // The checkbox has already flipped its own checked state before onClick runs, so
                // the new value is copied straight to the manager.
                playerManager.mute = videoMuteCheckBox.isChecked
            }
            R.id.edmImageviewVideoCenterPlay -> {
                // isPlaying is tested first, so a playing video is always paused; PLAYING also
                // clears isCompleted, so a paused video resumes instead of reloading.
                when {
                    isPlaying -> {
                        playerManager.pause()
                        LogUtil.d { "Click center button, stop video" }
                    }
                    isCompleted -> {
                        // Reload the current item to replay it
                        playerManager.playItemList?.getOrNull(playerManager.playItemIndex)?.run {
                            playerManager.load(this)
                            LogUtil.d { "Click center button, replay" }
                        }
                    }
                    else -> {
                        playerManager.play()
                        LogUtil.d { "Click center button, start play" }
                    }
                }
            }
            R.id.edmImageviewVideoPlayNext -> {
                playerManager.loadNext()
                LogUtil.d { "Click next button, load next video" }
            }
            R.id.edmImageviewVideoPlayPrevious -> {
                playerManager.loadPrevious()
                LogUtil.d { "Click pre button, load previous video" }
            }
            R.id.edmImageviewVideoFullscreen -> {
                val originFullScreen = playerManager.fullScreen
                // With no child view in videoContainer there is nothing to enlarge, so the tap is
                // ignored.
                if (hasVideoPlayer()) {
                    LogUtil.d {
                        "EdmPlayerControlBar changes the IEdmPlayerManager.fullScreen: ${playerManager.fullScreen}"
                    }
                    playerManager.fullScreen = !originFullScreen
                }
            }
            R.id.edmImageviewVideoMore -> {
                playerManager.downloadVideo()
            }
            else -> {
            }
        }
    }

    private fun hasVideoPlayer() = videoContainer.childCount > 0

    /**
     * Updates the flags and icon first, then the widgets. Any error message is hidden on every
     * state change, so it stays visible only until the next state arrives.
     */
    override fun onStateChanged(state: EdmPlayerState) {
        if (!hasParent) return
        updateState(state)
        updatePlayButtonIcon(state)
        videoErrorMsgTextView.visibility = View.GONE
        when (state) {
            // A new item is loading, so the title, previous and next buttons, YouTube button and
            // seek bar are all reset for it.
            EdmPlayerState.READY -> {
                videoLoadProgressBar.visibility = View.VISIBLE
                videoPlayButton.visibility = View.INVISIBLE
                videoPlayButton.isEnabled = false
                initializeVideoTitle()
                initializePreNextAction()
                initializeYouTubeAction()
                initializeVideoPosition()
            }
            EdmPlayerState.INITIAL -> {
                videoLoadProgressBar.visibility = View.VISIBLE
                videoPlayButton.visibility = View.INVISIBLE
                videoPlayButton.isEnabled = false
            }
            EdmPlayerState.BUFFERING -> {
                videoLoadProgressBar.visibility = View.VISIBLE
                videoPlayButton.visibility = View.INVISIBLE
                videoPlayButton.isEnabled = false
            }
            EdmPlayerState.PLAYING -> {
                videoLoadProgressBar.visibility = View.GONE
                videoPlayButton.visibility = View.VISIBLE
                videoPlayButton.isEnabled = true
            }
            EdmPlayerState.PAUSED -> {
                videoLoadProgressBar.visibility = View.GONE
                videoPlayButton.visibility = View.VISIBLE
                videoPlayButton.isEnabled = true
            }
            else -> {
            }
        }
        // Passed on last, after the widgets for this state are set.
        fadeControlBarHelper.onStateChanged(state)
    }

    /**
     * BUFFERING and any other unlisted state leave both flags unchanged. isCompleted is cleared
     * by READY, INITIAL or PLAYING, not by PAUSED.
     */
    private fun updateState(state: EdmPlayerState) {
        when (state) {
            EdmPlayerState.PLAYING -> {
                isPlaying = true
                isCompleted = false
            }
            EdmPlayerState.PAUSED -> {
                isPlaying = false
            }
            EdmPlayerState.READY,
            EdmPlayerState.INITIAL,
            EdmPlayerState.COMPLETED -> {
                isPlaying = false
                isCompleted = state == EdmPlayerState.COMPLETED
            }
            else -> {

            }
        }
    }

    private fun initializeVideoTitle() {
        videoTitleTextView.text = playerManager.playItemList?.getOrNull(playerManager.playItemIndex)?.fileTitle
    }

    /**
     * For a list of 3: index 0 hides previous and shows next, and index 2 shows previous and hides
     * next. With a null or empty list, size - 1 is -1, so next is always hidden.
     */
    private fun initializePreNextAction() {
        val currentIndex = playerManager.playItemIndex
        videoPlayPreviousImageView.visibility = if (currentIndex > 0) View.VISIBLE else View.GONE
        val currentPlayList = playerManager.playItemList ?: listOf()
        videoPlayNextImageView.visibility = if (currentIndex >= currentPlayList.size - 1) View.GONE else View.VISIBLE
    }

    private fun initializeYouTubeAction() {
        val currentIndex = playerManager.playItemIndex
        // Only the first video source of the current item is checked; a missing item or source
        // gives an empty string.
        val youTubeUrl = playerManager.playItemList?.getOrNull(currentIndex)?.videoSources?.getOrNull(0)?.videoUrl.orEmpty()
        val youtubeId = VideoUtil.getYouTubeVideoId(youTubeUrl)
        isYouTubeUrl = !youtubeId.isNullOrEmpty()
        if (isYouTubeUrl) {
            videoDownloadImageView.visibility = View.GONE
            videoYouTubeImageView.visibility = View.VISIBLE
            // The click opens the video's YouTube watch page, with the seek bar's current value in
            // seconds as the time offset, so a bar at 75 starts there at 75 seconds.
            videoYouTubeImageView.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtubeId + "#t=" + videoPlaySeekBar.progress))
                try {
                    videoYouTubeImageView.context.startActivity(intent)
                    LogUtil.d {
                        "EdmPlayerControlBar has invoked the StartActivity(\"http://www.youtube.com/watch?v=\" + " +
                                "${youtubeId + " + \"#t=\" + ${videoPlaySeekBar.progress}"}) method"
                    }
                } catch (e: Exception) {
                    // Reached when startActivity throws, for example when no app can handle the
                    // intent; the user sees a short toast.
                    Toast.makeText(activity, activity.getString(R.string.cannot_open_with_youtube), Toast.LENGTH_SHORT).show()
                    LogUtil.d { "Play with YouTube failed, nothing to do." }
                }
            }
        } else {
            videoDownloadImageView.visibility = View.VISIBLE
            videoYouTubeImageView.visibility = View.GONE
            // A non-YouTube item shows the download button, and the YouTube click handler is
            // removed.
            videoYouTubeImageView.setOnClickListener(null)
        }
    }

    private fun initializeVideoPosition() {
        videoPlaySeekBar.progress = 0
        videoPlaySeekBar.secondaryProgress = 0
        // With max at 0 the bar shows no progress until onVideoDuration sets the real length.
        videoPlaySeekBar.max = 0
        videoPositionTextView.text = VideoUtil.formatVideoTime(0.0)
        videoDurationTextView.text = VideoUtil.formatVideoTime(0.0)
    }

    private fun initializeVideoError(error: EdmPlayerError) {
        val errorMsgResId = errorMsgMapper.mapError(error)
        // A resource id of 0 from the mapper means no message, so the text is cleared but the view
        // is still shown.
        videoErrorMsgTextView.text = if (errorMsgResId != 0) activity.getString(errorMsgResId) else ""
        videoErrorMsgTextView.visibility = View.VISIBLE
    }

    private fun updatePlayButtonIcon(state: EdmPlayerState) {
        // COMPLETED and UNKNOWN show the replay icon; onError passes UNKNOWN for this reason.
        val playButtonIcon = when (state) {
            EdmPlayerState.PLAYING -> {
                R.drawable.edm_svg_ic_pause_circle
            }
            EdmPlayerState.COMPLETED,
            EdmPlayerState.UNKNOWN -> {
                R.drawable.edm_svg_ic_replay_circle
            }
            else -> {
                R.drawable.edm_svg_ic_play_circle
            }
        }
        videoPlayButton.setImageResource(playButtonIcon)
    }

    /**
     * Unlike the other callbacks, this one has no hasParent check. Setting isCompleted makes the
     * next center tap reload the current item, and the button is enabled so that tap is possible.
     */
    override fun onError(error: EdmPlayerError) {
        LogUtil.d { "EdmPlayerControlBar is notified by IEdmPlayerManager.error $error" }
        isCompleted = true
        isPlaying = false
        initializeVideoTitle()
        initializeVideoPosition()
        initializeVideoError(error)
        updatePlayButtonIcon(EdmPlayerState.UNKNOWN)
        videoPlayButton.isEnabled = true
        videoPlayButton.visibility = View.VISIBLE
        videoLoadProgressBar.visibility = View.GONE
        fadeControlBarHelper.onError(error)
    }

    override fun onEnterFullscreen() {
        if (!hasParent) return
        // The back button is shown only in fullscreen, where its tap calls
        // playerManager.onBackPressed.
        videoBackImageView.visibility = View.VISIBLE
        videoFullscreenImageView.setImageResource(R.drawable.edm_svg_ic_fullscreen_exit_24dp)
        LogUtil.d { "Enter full screen" }
    }

    override fun onExitFullscreen() {
        if (!hasParent) return
        videoBackImageView.visibility = View.GONE
        videoFullscreenImageView.setImageResource(R.drawable.edm_svg_ic_fullscreen_24dp)
        LogUtil.d { "Exit full screen" }
    }

    /**
     * Truncates to whole seconds, for example 12.9 becomes 12. The update is skipped during a drag
     * so the thumb stays where the user holds it.
     */
    override fun onCurrentSecond(second: Double) {
        if (seekBarTouchStarted) return
        if (!hasParent) return
        videoPlaySeekBar.progress = second.toInt()
    }

    override fun onBufferChanged(buffered: Double) {
        if (!hasParent) return
        // Uses the same second scale as progress and max, so the buffered part lines up with
        // playback.
        videoPlaySeekBar.secondaryProgress = buffered.toInt()
    }

    override fun onVideoDuration(duration: Double) {
        if (!hasParent) return
        videoDurationTextView.text = VideoUtil.formatVideoTime(duration)
        // Truncated like the current second, so 125.7 seconds gives a max of 125.
        videoPlaySeekBar.max = duration.toInt()
    }

    /**
     * Runs for both player updates and user drags, so the position label follows the thumb while
     * it is dragged.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!hasParent) return
        videoPositionTextView.text = VideoUtil.formatVideoTime(progress.toDouble())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seekBarTouchStarted = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBarTouchStarted && hasParent) {
            // The seek bar is in seconds, so its progress is passed directly as the seek target; a
            // null seekBar seeks to 0.
            playerManager.seekTo(seekBar?.progress?.toDouble() ?: 0.0)
            seekBarTouchStarted = false
        }
    }

    /**
     * Reads and writes the helper's fullscreen state directly, unlike the fullscreen button, which
     * sets playerManager.fullScreen.
     */
    var fullScreen: Boolean
        get() = fullScreenHelper.fullScreen
        set(value) {
            fullScreenHelper.fullScreen = value
        }

    fun addPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        fadeControlBarHelper.addEdmPlayerControlBarVisibilityListener(listener)
    }

    fun removePlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        fadeControlBarHelper.removeEdmPlayerControlBarVisibilityListener(listener)
    }

    fun addPlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        fullScreenHelper.addEdmPlayerFullScreenListener(listener)
    }

    fun removePlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        fullScreenHelper.removeEdmPlayerFullScreenListener(listener)
    }

    /**
     * Attaches only panel. Setting parentView turns on the hasParent guards, and the fullscreen
     * helper receives the same parent.
     */
    fun addToParent(parent: ViewGroup) {
        parent.addView(panel)
        parentView = parent
        fullScreenHelper.parentView = parent
        LogUtil.d { "EdmPlayerControlBar has called the addView method" }
    }

    fun removeFromParent() {
        (panel.parent as? ViewGroup)?.removeView(panel)
        parentView = null
        fullScreenHelper.parentView = null
        LogUtil.d { "EdmPlayerControlBar has removed its panel" }
    }
}
