/*
 * Describes one tour step: its target view, its tip, optional suspend hooks for prepare, action
 * and back, and its mask, padding and tap options, along with a mutable result and cancelable
 * flag.
 */
package com.edmodo.app.page.launch.navigation.tour.data

import android.content.Context

import com.edmodo.app.track.EmptySender

class TourStep(
    val desc: ViewDesc = ViewDesc.NoDesc(),
    val tipInfo: ITipInfo = Empty,
    val prepare: (suspend (Context, TourStep) -> StepResult)? = null,
    val action: (suspend (Context, TourStep) -> StepResult)? = null,
    val back: (suspend (Context, TourStep) -> StepResult)? = null,
    val showMask: Boolean = true,
    val padding: Padding = Padding.DEFAULT,
    val tipPadding: Padding? = null,
    val nextOnHighlight: Boolean = false,
    val nextOnOverlay: Boolean = false,
    var cancelable: Boolean = true,
    var result: StepResult = StepResult.UNKNOWN,
) {

    private var trackOnAction: EmptySender? = null

    var parent: TourStepContainer? = null

    object Empty : ITipInfo

    interface ITipInfo

    /**
     * Returns the same step, so a tracker can be chained onto its construction.
     */
    fun tracker(sender: EmptySender): TourStep = this.apply {
        trackOnAction = sender
    }

    /**
     * Sends only if tracker was called first; otherwise this does nothing.
     */
    fun tracking() {
        trackOnAction?.send()
    }
}
