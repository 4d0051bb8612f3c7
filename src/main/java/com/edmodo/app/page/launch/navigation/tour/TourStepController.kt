/*
 * Runs a guided tour held in one installed TourStepContainer. Pre-steps run first, with no UI.
 * Main steps follow, each showing a mask and a tip over the top activity and waiting for the user
 * to choose next, back or cancel. startTour does this work in an IO coroutine that switches to the
 * UI thread for view work, and keeps the job so that installing, resuming or cancelling can stop
 * it. The container's status is the shared state that tryResumeTour and isTouring read, and doStep
 * posts the final outcome to tourResult. Rendering goes through a swappable IViewShower.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.core.view.doOnDetach
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.TourStepTip
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.util.Event
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.guide.EdmGuideView
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object TourStepController {

    /**
     * Receives the tour type paired with RESULT_SUCCESS or RESULT_CANCEL when doStep ends. doStep
     * posts it with postValue from the IO coroutine, so observers see it on the main thread.
     */
    val tourResult: LiveData<Event<Pair<TourItem, Int>>>
        get() = mTourResult

    /**
     * Draws masks and tips; it defaults to TourStepViewShower and can be reassigned within the
     * module.
     */
    internal var viewShower: IViewShower = TourStepViewShower

    /**
     * Set while a resume waits for the decor view's next pre-draw, and cleared only inside that
     * callback, so a second tryResumeTour before that draw is rejected.
     */
    internal var resuming = false

    /**
     * Holds the coroutine driving the tour; it is cancelled before another starts so two jobs
     * never step the same container.
     */
    private var stepJob: Job? = null

    private var stepContainer: TourStepContainer? = null

    private val mTourResult = MutableLiveData<Event<Pair<TourItem, Int>>>()

    /**
     * Values that showTipView resumes with from its next, back and cancel callbacks.
     */
    private const val STEP_NEXT = 1

    private const val STEP_BACK = -1

    private const val STEP_CANCEL = 0

    const val RESULT_SUCCESS = 0

    const val RESULT_CANCEL = -1

    /**
     * Cancels any running job and swaps in the new container, but doesn't start it; a
     * tryResumeTour or startTour call must follow.
     */
    fun installStep(stepContainer: TourStepContainer) {
        stepJob?.cancel()
        stepJob = null
        this.stepContainer = stepContainer
    }

    /**
     * Leaves any running job alone and marks the container PREPARE_FAIL, a status that
     * tryResumeTour's status check lets through, so the next resume starts it.
     */
    fun installStepAndWait(stepContainer: TourStepContainer) {
        stepContainer.status = TourStepContainer.Status.PREPARE_FAIL
        this.stepContainer = stepContainer
    }

    /**
     * Resumes the installed tour on the next pre-draw of the top activity's decor view.
     * Returns false if the tour can't be resumed right now.
     */
    fun tryResumeTour(vararg tourKey: String, onFinish: ((TourStepContainer.Status) -> Unit)? = null): Boolean {
        if (resuming) {
            LogUtil.e { "tryResumeTour: already resuming" }
            return false
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtil.e { "tryResumeTour: not on main thread" }
            return false
        }
        val container = stepContainer
        container ?: return false
        // An empty key list matches any tour; otherwise the installed tour's key must be listed,
        // e.g. keys "a","b" against tour key "c" returns false.
        if (tourKey.isNotEmpty() && !tourKey.contains(container.tourType.tourKey)) {
            LogUtil.d { "tryResumeTour: ${container.tourType.tourKey} not in ${tourKey.contentToString()}" }
            return false
        }
        val activity = ViewHelper.topActivity()
        if (!container.isInterest(activity)) {
            // not interest in current activity, ignore resume.
            return false
        }
        // A finished tour only has its mask removed, and cancelled or INIT tours are never
        // restarted here. In-progress tours have their job cancelled and are restarted, and
        // failure statuses fall through to be retried.
        when (container.status) {
            TourStepContainer.Status.SUCCESS -> {
                stepJob?.cancel()
                stepJob = null
                // The mask is destroyed only when an activity exists; either way the call reports
                // false.
                viewShower.destroyMask(activity ?: return false)
                return false
            }
            TourStepContainer.Status.PREPARE_CANCEL,
            TourStepContainer.Status.CANCEL,
            TourStepContainer.Status.INIT     -> {
                stepJob?.cancel()
                stepJob = null
                return false
            }
            TourStepContainer.Status.PREPARE_ING,
            TourStepContainer.Status.STEP_ING -> {
                stepJob?.cancel()
                stepJob = null
            }
            else -> {
            }
        }
        activity ?: return false
        val window = activity.window
        val decorView = window?.decorView ?: return false
        resuming = true
        LogUtil.d { "tryResumeTour: resume tour" }
        // The callback is replaced only when one is given, so an earlier onFinish survives a
        // resume without one.
        if (onFinish != null) container.onFinish = onFinish
        // Starting on the next pre-draw lets the activity lay out its views before steps search
        // for target views.
        decorView.doOnPreDraw {
            startTour()
            resuming = false
        }
        decorView.doOnDetach {
            resuming = false
        }
        return true
    }

    fun tryResumeTour(vararg tourKey: String): Boolean {
        return tryResumeTour(*tourKey, onFinish = null)
    }

    fun isTouring(vararg tourKey: String): Boolean {
        val container = stepContainer
        container ?: return false
        if (tourKey.isNotEmpty() && !tourKey.contains(container.tourType.tourKey)) {
            LogUtil.d { "isTouring: ${container.tourType.tourKey} not in ${tourKey.contentToString()}" }
            return false
        }
        // Only PREPARE_ING and STEP_ING count as touring; failed, cancelled or finished containers
        // do not.
        return container.status == TourStepContainer.Status.PREPARE_ING || container.status == TourStepContainer.Status.STEP_ING
    }

    fun startTour() {
        // The ENABLE_TOUR preference gates every tour; when it is off the status is left unchanged
        // and nothing is shown.
        if (!SharedPref.get(SharedPrefKey.ENABLE_TOUR)) {
            LogUtil.d { "startTour: tour disabled" }
            return
        }
        stepJob?.cancel()
        val container = stepContainer
        container ?: return
        stepJob = launchIO {
            container.status = TourStepContainer.Status.PREPARE_ING

            // containerPrepareDone makes the container's prepare block run once, even when a
            // resume restarts the tour.
            if (!container.containerPrepareDone) {
                // With no activity the job ends with the status left at PREPARE_ING.
                val activity = ViewHelper.topActivity() ?: return@launchIO
                if (!prepareContainer(activity, container)) {
                    container.status = TourStepContainer.Status.PREPARE_FAIL
                    return@launchIO
                }
                container.containerPrepareDone = true
            }

            // doPrepareStep already set the failure or cancel status when it returns false.
            if (!doPrepareStep(container)) {
                return@launchIO
            }

            doStep(container)

            // Masks are removed from every listed activity, because the top activity may have
            // changed during the steps. finish runs after doStep whether the steps succeeded or
            // broke off.
            withUI {
                for (activity in ViewHelper.listActivity()) {
                    viewShower.destroyMask(activity)
                }
                container.finish()
            }
        }
    }

    /**
     * Setting CANCEL keeps tryResumeTour from restarting this tour later.
     */
    fun cancelTour() {
        LogUtil.d { "cancelTour" }
        val container = stepContainer
        val stepping = stepJob?.isActive == true && container?.status == TourStepContainer.Status.STEP_ING
        stepJob?.cancel()
        stepContainer?.status = TourStepContainer.Status.CANCEL
        for (activity in ViewHelper.listActivity()) {
            viewShower.destroyMask(activity)
        }
        if (stepping && container != null) {
            mTourResult.postValue(Event(Pair(container.tourType, RESULT_CANCEL)))
            container.finish()
        }
    }

    /**
     * Each pre-step runs its prepare block and then its action, with no UI. The loop stops at the
     * first failure or when there is no top activity, leaving preStep on the step that stopped.
     */
    internal suspend fun doPrepareStep(container: TourStepContainer): Boolean {
        while (container.hasPreStep) {
            val preStep = container.preStep ?: break
            val activity = ViewHelper.topActivity() ?: break
            if (!prepareStep(activity, preStep)) {
                break
            }
            if (!startStep(activity, preStep)) {
                break
            }
            preStep.tracking()
            container.nextPreStep()
        }
        if (!container.isPreStepDone()) {
            // The stopped pre-step's result, which startStep records, picks the status. Only FAIL
            // maps to PREPARE_FAIL; a missing pre-step or any other result maps to PREPARE_CANCEL.
            val result = container.preStep?.result ?: StepResult.CANCEL
            container.status = if (result == StepResult.FAIL) {
                TourStepContainer.Status.PREPARE_FAIL
            } else {
                TourStepContainer.Status.PREPARE_CANCEL
            }
            return false
        }
        return true
    }

    internal suspend fun doStep(container: TourStepContainer) {
        container.status = TourStepContainer.Status.STEP_ING
        outer@ while (container.hasStep) {
            val step = container.step ?: break
            val activity = ViewHelper.topActivity()
            if (activity == null) {
                container.status = TourStepContainer.Status.VIEW_FAIL
                break
            }
            // A fresh mask is created on the UI thread for every step; null means nothing can be
            // shown, so the tour ends with VIEW_FAIL.
            val maskView = withUI { viewShower.createMask(activity) }
            if (maskView == null) {
                container.status = TourStepContainer.Status.VIEW_FAIL
                break
            }
            // Tapping the overlay cancels the whole tour only for steps marked cancelable.
            val listener = object : EdmGuideView.OnOverlayClickListener {
                override fun onOverlayClick(v: EdmGuideView) {
                    if (step.cancelable) {
                        cancelTour()
                    }
                }
            }
            maskView.setOnOverlayClickListener(listener)
            if (!prepareStep(activity, step)) {
                container.status = TourStepContainer.Status.STEP_FAIL
                break
            }
            // Steps with NoDesc have no target view, so no tip is shown and the action runs at
            // once.
            if (step.desc !is ViewDesc.NoDesc) {
                val decorView = activity.window.decorView
                // Suspends until the described view appears under the decor view; null ends the
                // tour with VIEW_FAIL.
                val view = ViewHelper.findAndWaitView(decorView, step.desc)
                if (view == null) {
                    container.status = TourStepContainer.Status.VIEW_FAIL
                    break
                }
                // The tip gets progress as completedStepCount out of stepCount.
                val tip = TourStepTip(step, maskView, view, container.completedStepCount, container.stepCount)
                val result = showTipView(activity, tip)
                // The listener is attached again once the tip resolves, so overlay taps follow
                // this step's cancelable rule for the rest of the step.
                maskView.setOnOverlayClickListener(listener)
                when (result) {
                    // Back runs this step's back block and moves the container back. The loop then
                    // restarts on the earlier step without running this step's action.
                    STEP_BACK -> {
                        // back just as next.
                        checkClearHighlight(maskView, step)
                        // back clean step.
                        backStep(activity, step)
                        // back step stuff.
                        container.backStep()
                        // back to previous step.
                        continue@outer
                    }
                    STEP_CANCEL -> {
                        container.status = TourStepContainer.Status.CANCEL
                        break@outer
                    }
                    else -> {
                        // next
                        checkClearHighlight(maskView, step)
                    }
                }
            } else {
                checkClearHighlight(maskView, step)
            }
            // The action runs only after the user chose next, or at once for NoDesc steps; if it
            // fails the tour ends with STEP_FAIL.
            if (!startStep(activity, step)) {
                container.status = TourStepContainer.Status.STEP_FAIL
                break
            }
            step.tracking()
            container.nextStep()
        }
        // Any break leaves isAllStepDone false, so failures as well as cancels are posted as
        // RESULT_CANCEL.
        if (container.isAllStepDone()) {
            container.status = TourStepContainer.Status.SUCCESS
            LogUtil.d { "doStep: tour ${container.tourType} success" }
            mTourResult.postValue(Event(Pair(container.tourType, RESULT_SUCCESS)))
            // The end block runs at most once. containerEndDone is set even without an activity,
            // so end is skipped rather than retried, and its result is ignored.
            if (!container.containerEndDone) {
                val activity = ViewHelper.topActivity()
                if (activity != null) {
                    endContainer(activity, container)
                }
                container.containerEndDone = true
            }
        } else {
            LogUtil.d { "doStep: tour ${container.tourType} not finished" }
            mTourResult.postValue(Event(Pair(container.tourType, RESULT_CANCEL)))
        }
    }

    /**
     * The highlight is cleared when the step shows no mask or the overlay is permanent; otherwise
     * it stays visible.
     */
    private suspend fun checkClearHighlight(view: EdmGuideView, step: TourStep) {
        if (!step.showMask) {
            // no mask shown: clean the highlight area.
            withUI { view.cleanHighlightArea() }
        } else if (view.isPermanentOverlay) {
            // permanent overlay: clean the highlight area also.
            withUI { view.cleanHighlightArea() }
        }
    }

    /**
     * In these block runners, a missing block or a null result counts as success, and any other
     * result passes only if it is StepResult.SUCCESS.
     */
    internal suspend fun prepareContainer(context: Context, step: TourStepContainer): Boolean {
        val block = step.prepare ?: return true
        val result = block.invoke(context, step) ?: return true
        return result == StepResult.SUCCESS
    }

    private suspend fun endContainer(context: Context, step: TourStepContainer): Boolean {
        val block = step.end ?: return true
        val result = block.invoke(context, step) ?: return true
        return result == StepResult.SUCCESS
    }

    private suspend fun prepareStep(context: Context, step: TourStep): Boolean {
        val block = step.prepare ?: return true
        val result = block.invoke(context, step) ?: return true
        return result == StepResult.SUCCESS
    }

    /**
     * Unlike the other runners, a non-null result is stored on step.result, which doPrepareStep
     * reads to tell FAIL from CANCEL.
     */
    private suspend fun startStep(context: Context, step: TourStep): Boolean {
        val block = step.action ?: return true
        val result = block.invoke(context, step)
        if (result != null) {
            step.result = result
            return result == StepResult.SUCCESS
        }
        return true
    }

    /**
     * Uses the same success rule, though doStep ignores the returned value.
     */
    private suspend fun backStep(context: Context, step: TourStep): Boolean {
        val block = step.back ?: return true
        val result = block.invoke(context, step)
        return result?.let { it == StepResult.SUCCESS } ?: true
    }

    /**
     * Suspends on the UI thread until a tip callback fires. The isActive checks make the first
     * choice win, so repeated or late callbacks, including those after cancellation, resume
     * nothing.
     */
    private suspend fun showTipView(context: Context, stepTip: TourStepTip): Int {
        return withUI {
            suspendCancellableCoroutine<Int> { continuation ->
                viewShower.showTipView(
                    context,
                    stepTip,
                    next = {
                        if (continuation.isActive) {
                            continuation.resume(STEP_NEXT)
                        }
                    },
                    back = {
                        if (continuation.isActive) {
                            continuation.resume(STEP_BACK)
                        }
                    },
                    cancel = {
                        if (continuation.isActive) {
                            continuation.resume(STEP_CANCEL)
                        }
                    }
                )
            }
        }
    }

    /**
     * Separates drawing from tour logic. createMask may return null when no mask can be made, and
     * destroyMask is called for every activity at tour end or cancel.
     */
    interface IViewShower {

        fun showTipView(
            context: Context,
            tourStepTip: TourStepTip,
            next: () -> Unit,
            back: () -> Unit,
            cancel: () -> Unit
        )

        fun createMask(activity: Activity): EdmGuideView?

        fun destroyMask(activity: Activity)
    }
}
