/*
 * Fades the player's control bar: a tap toggles it, and while a video plays it fades out on its
 * own after a few seconds; in any other state, and after an error, it stays shown. Listeners hear
 * every change of visibility.
 */
package com.edmodo.library.ui.videoplayer.controller

import android.view.View
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerControlBarVisibilityListener
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState

/**
 * Fades a control-bar view in and out, keeping isVisible as the wanted state and, while isPlaying,
 * posting hideRunnable on the view to hide the bar again. onStateChanged and onError set
 * isPlaying. Taps through toggleVisibility and the posted runnable both go through fade, which
 * first cancels any pending hide and re-arms it when the bar is shown during play. Listeners are
 * told only when the visibility actually flips, not on repeated requests for the same state.
 */
internal class EdmPlayerControlBarFadeHelper(private val controlsContainer: View) {

    companion object {
        private const val FADE_DURATION = 300L
        private const val AUTO_HIDE_DELAY = 3000L
    }

    private val listeners = mutableSetOf<EdmPlayerControlBarVisibilityListener>()
    private var isPlaying = false
    private var isVisible = true
    /**
     * One shared instance is posted on controlsContainer, so removeCallbacks cancels it and at
     * most one hide is ever pending.
     */
    private val hideRunnable = Runnable { fade(false) }

    fun toggleVisibility() {
        fade(!isVisible)
    }

    fun onStateChanged(state: EdmPlayerState) {
        // Any state other than PLAYING, including BUFFERING and PAUSED, shows the bar and leaves
        // no hide pending.
        isPlaying = state == EdmPlayerState.PLAYING
        if (isPlaying) {
            // This only re-arms the timer: a bar that is already hidden stays hidden until it is
            // tapped, and a shown bar hides 3 s later.
            scheduleHide()
        } else {
            fade(true)
        }
    }

    fun onError(error: EdmPlayerError) {
        isPlaying = false
        fade(true)
    }

    fun addEdmPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        listeners.add(listener)
    }

    fun removeEdmPlayerControlBarVisibilityListener(listener: EdmPlayerControlBarVisibilityListener) {
        listeners.remove(listener)
    }

    private fun scheduleHide() {
        controlsContainer.removeCallbacks(hideRunnable)
        controlsContainer.postDelayed(hideRunnable, AUTO_HIDE_DELAY)
    }

    private fun fade(visible: Boolean) {
        controlsContainer.removeCallbacks(hideRunnable)
        if (visible && isPlaying) {
            scheduleHide()
        }
        // A repeated request has still reset the hide timer above, but it stops here without
        // animating or telling listeners.
        if (visible == isVisible) return
        isVisible = visible
        // Cancelling first keeps a half-done fade from running on after this one starts.
        controlsContainer.animate().cancel()
        if (visible) {
            // The view is made VISIBLE before fading in so the alpha animation can be seen; GONE
            // is set only once a fade-out ends.
            controlsContainer.visibility = View.VISIBLE
        }
        controlsContainer.animate()
            .alpha(if (visible) 1f else 0f)
            .setDuration(FADE_DURATION)
            .withEndAction {
                // isVisible is checked again so the bar leaves layout only if hidden is still the
                // latest wanted state.
                if (!isVisible) controlsContainer.visibility = View.GONE
            }
            .start()
        listeners.forEach { it.onVisibilityChanged(visible) }
    }
}
