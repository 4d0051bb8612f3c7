/*
 * Shows the closing tip of the home page tour, anchored to the view tagged home_page_tour_card in
 * an Activity window. It builds a mask, finds the target view and scrolls it into view through its
 * scrolling parent when needed. It then suspends until a listener on the shown tip resumes the
 * coroutine. A non-Activity context, a missing mask or a missing view all end with SUCCESS, so
 * none of them stops the tour.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.TourStepTip
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 结束首页引导
 * 增加一个遮盖全屏的空白 view
 */
internal suspend fun endHomePageStep(context: Context, stepContainer: TourStepContainer): StepResult = if (context is Activity) {
    // A cancelable container skips the closing tip entirely and reports success.
    if (stepContainer.cancelable) {
        StepResult.SUCCESS
    } else {
        val maskView = TourStepViewShower.createMask(context)
        if (maskView != null) {
            val step = TourStep(
                desc = ViewDesc.TagDesc("home_page_tour_card"),
                padding = Padding.ZERO,
                cancelable = true
            )
            val container = context.window.decorView
            // If the target view never appears, the step still succeeds instead of cancelling.
            var tipTo = ViewHelper.findAndWaitView(container, step.desc, false) ?: return StepResult.SUCCESS
            ViewHelper.findScrolledParent(tipTo)?.apply {
                if (ViewHelper.scrollToViewVisible(this, tipTo)) {
                    // 滚动后重新查找目标 view
                    tipTo = ViewHelper.findAndWaitView(container, step.desc) ?: return StepResult.SUCCESS
                }
            }
            // The container's completed and total step counts are passed on to the tip.
            val stepTip = TourStepTip(step, maskView, tipTo, stepContainer.completedStepCount, stepContainer.stepCount)
            // Next, back (skip) and cancel each resume the continuation with SUCCESS, so the step
            // ends when the user leaves the tip any way, or when the calling coroutine is
            // cancelled.
            suspendCancellableCoroutine<StepResult> {
                TourStepViewShower.showTipView(
                    context,
                    stepTip,
                    next = { ActionHelper.resumeOrIgnore(it, StepResult.SUCCESS) },
                    back = { ActionHelper.resumeOrIgnore(it, StepResult.SUCCESS) },
                    cancel = { ActionHelper.resumeOrIgnore(it, StepResult.SUCCESS) }
                )
            }
        } else {
            StepResult.SUCCESS
        }
    }
} else StepResult.SUCCESS
