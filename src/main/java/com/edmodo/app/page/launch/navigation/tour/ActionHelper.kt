/*
 * Supplies the actions a guided tour runs and the tour's what's-new helpers. Most actions are
 * suspend functions that take a Context and a step or step container, hand the work to the step
 * functions and classes of this package on the main thread through withUI, and return a
 * StepResult that tells the tour how to go on. setupDirectClassroomStep wires several of these
 * actions into a classroom tour as pre-steps and step actions. The dialog actions turn
 * callback-based dialogs into coroutine results through suspendCancellableCoroutine and
 * resumeOrIgnore. Version comparison and campaign view binding
 * support the what's-new dialog.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.launch.navigation.tour.adapter.BulletPointAdapter
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.track.TrackTour
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.VersionUtil
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.util.ImageUtil
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import com.edmodo.app.page.launch.navigation.tour.endHomePageStep as showHomePageEndTip
import com.edmodo.app.page.launch.navigation.tour.prepareClassroomStep as buildClassroomSteps
import com.edmodo.app.page.launch.navigation.tour.prepareHomePageStep as buildHomePageSteps
import com.edmodo.app.page.launch.navigation.tour.showWhatsNewDialog as showWhatsNewPrompt
import com.edmodo.app.page.launch.navigation.tour.waitAnimationDelay as waitAnimationFrame
import com.edmodo.app.page.launch.navigation.tour.waitClassroomPostView as findClassroomPostView

object ActionHelper {
    /**
     * Upper bound in milliseconds for waitAnimationDelay, whatever delay the caller asks for.
     */
    private const val WAIT_TIMEOUT = 3000L // 3 second

    /**
     * Builds the classroom tour in order: two pre-steps first ask the user and then check for the
     * post view, then six steps each highlight a view found by a string tag. The last step scrolls
     * to the small groups view as its post-action and carries the completion tracker. Finally
     * GroupDetailActivity is passed to interest on the container.
     */
    internal fun setupDirectClassroomStep(stepContainer: TourStepContainer) {
        // askTourClassroom returns SUCCESS only when the user accepts the ask dialog, so the tour
        // goes on past this point only then.
        stepContainer.addPreStep(
            TourStep(action = ClassroomAskStep(this)::invoke)
        )
        // Runs only after the ask dialog has resumed the tour; its tracker is attached to this
        // check rather than to the dialog itself.
        stepContainer.addPreStep(
            TourStep(action = ClassroomWaitPostViewStep(this)::invoke)
                .tracker(TrackTour.ClassModalGo())
        )
        stepContainer.addStep(
            TourStep(
                desc = ViewDesc.TagDesc("classroom_post"),
                tipInfo = TipText(getString(R.string.tour_classroom_step1_bold), getString(R.string.tour_classroom_step1)),
                padding = Padding.ZERO,
                tipPadding = Padding.TIP_CENTER
            )
        )
        stepContainer.addStep(
            TourStep(
                desc = ViewDesc.TagDesc("classroom_float"),
                tipInfo = TipText(getString(R.string.tour_classroom_step2_bold), getString(R.string.tour_classroom_step2)),
                padding = Padding.ZERO,
                tipPadding = Padding.TIP_RIGHT
            )
        )
        stepContainer.addStep(
            TourStep(
                desc = ViewDesc.TagDesc("classroom_members"),
                tipInfo = TipText(getString(R.string.tour_classroom_step3_bold), getString(R.string.tour_classroom_step3)),
                padding = Padding.HORIZONTAL,
                tipPadding = Padding.TIP_CENTER
            )
        )
        stepContainer.addStep(
            TourStep(
                desc = ViewDesc.TagDesc("classroom_calendar"),
                tipInfo = TipText(getString(R.string.tour_classroom_step4_bold), getString(R.string.tour_classroom_step4)),
                padding = Padding.ZERO,
                tipPadding = Padding.TIP_CENTER
            )
        )
        stepContainer.addStep(
            TourStep(
                desc = ViewDesc.TagDesc("classroom_more"),
                tipInfo = TipText(getString(R.string.tour_classroom_step5_bold), getString(R.string.tour_classroom_step5)),
                padding = Padding.DEFAULT
            )
        )
        // scrollSmallGroup always returns SUCCESS, so a scroll that cannot move does not stop the
        // tour at its last step.
        stepContainer.addStep(
            TourStep(
                desc = ViewDesc.TagDesc("classroom_small_groups"),
                tipInfo = TipText(getString(R.string.tour_classroom_step6_bold), getString(R.string.tour_classroom_step6)),
                action = ::scrollSmallGroup,
                padding = Padding.HORIZONTAL
            )
                .tracker(TrackTour.ClassDone())
        )
        stepContainer.interest(listOf(GroupDetailActivity::class.java))
    }


    internal suspend fun prepareHomePageStep(context: Context, stepContainer: TourStepContainer): StepResult{
        return buildHomePageSteps(context, stepContainer)
    }

    /**
     * Suspends until the end dialog is left by any of its three callbacks, and every callback
     * resumes with SUCCESS. resumeOrIgnore drops any later callback, which would otherwise throw
     * for resuming the same continuation twice.
     */
    internal suspend fun endHomePageStep(context: Context, stepContainer: TourStepContainer): StepResult{
        return withUI { showHomePageEndTip(context, stepContainer) }
    }

    internal suspend fun prepareClassroomStep(context: Context, stepContainer: TourStepContainer): StepResult {
        return withUI { buildClassroomSteps(context, stepContainer) }
    }

    internal suspend fun prepareWhatsNewStep(context: Context, stepContainer: TourStepContainer): StepResult {
        return withUI { with(PrepareWhatsNewStepAction(context, stepContainer)) { invoke() } }
    }

    internal suspend fun openDrawLayout(context: Context, step: TourStep): StepResult {
        return openDrawLayout()
    }

    internal suspend fun closeDrawLayout(context: Context, step: TourStep): StepResult {
        return withUI {
            StepResult.SUCCESS
        }
    }

    internal suspend fun scrollToStep(context: Context, step: TourStep): StepResult {
        return withUI { ScrollToStepAction(context, step)() }
    }

    internal suspend fun openResourceTab(context: Context, step: TourStep): StepResult {
        return withUI { openResourceTab(context) }
    }

    internal suspend fun openClassTab(context: Context, step: TourStep): StepResult {
        return withUI { openClassTab(context) }
    }

    internal suspend fun openCreateClassTab(context: Context, step: TourStep): StepResult {
        return withUI { openCreateClassTab(context) }
    }

    internal suspend fun waitStep(context: Context, step: TourStep): StepResult {
        return withUI { waitStep(context) }
    }

    suspend fun waitAnimationDelay(activity: Activity, delayInMillis: Long): StepResult {
        // withTimeoutOrNull caps the wait at 3000 ms and turns the timeout's null into SUCCESS, so
        // a delay of 5000 returns SUCCESS after about 3000 ms.
        return withTimeoutOrNull(WAIT_TIMEOUT) {
            waitAnimationFrame(activity, delayInMillis)
        } ?: StepResult.SUCCESS
    }

    internal suspend fun askTourHomePage(context: Context, step: TourStep): StepResult {
        // Users for whom isCurrentUserBelongsToMoeUser is true get a different message and image.
        // The step's cancelable flag is passed through to the dialog.
        val message = if (Session.isCurrentUserBelongsToMoeUser) {
            context.getString(R.string.tour_egpyt_home_page_ask_content)
        } else {
            context.getString(R.string.tour_home_page_ask_content)
        }
        val imageId = if (Session.isCurrentUserBelongsToMoeUser) {
            R.drawable.bg_tour_homepage
        } else {
            R.drawable.bg_tour_homepage_normal
        }
        return showAskDialog(context, step, imageId, context.getString(R.string.welcome_to_edmodo),
                message, context.getString(R.string.get_started), step.cancelable)
    }

    internal suspend fun askTourClassroom(context: Context, step: TourStep): StepResult {
        // Both the top activity and the given context must be GroupDetailActivity. Otherwise the
        // tour is cancelled and no dialog is shown.
        if (!(ViewHelper.topActivity() is GroupDetailActivity && context is GroupDetailActivity)) {
            LogUtil.d { "Not in classroom page, cancel classroom tour" }
            return StepResult.CANCEL
        }
        val message = context.getString(R.string.tour_classroom_ask_content)
        val imageId = R.drawable.bg_tour_classroom
        return showAskDialog(context, step, imageId, context.getString(R.string.tour_classroom_ask_title),
                message, context.getString(R.string.tour_classroom_lets_go))
    }

    internal suspend fun startGroupDetailActivity(context: Context, step: TourStep): StepResult {
        return withUI { startGroupDetailActivity(step, context) }
    }

    internal suspend fun waitGroupDetailActivity(context: Context, step: TourStep): StepResult {
        return withUI { waitGroupDetailActivity(step, context) }
    }

    internal suspend fun waitClassroomPostView(context: Context, step: TourStep): StepResult {
        return withUI { findClassroomPostView(context, step) }
    }

    internal suspend fun scrollSmallGroup(context: Context, step: TourStep): StepResult {
        return withUI { ScrollSmallGroupAction(context)() }
    }

    /**
     * Show welcome page
     * @param context
     * @param step
     * @param drawableResId
     * @param title
     * @param message
     * @param positiveButtonText
     * @param cancelable
     */
    private suspend fun showAskDialog(context: Context, step: TourStep, drawableResId: Int,
                                      title: String, message: String, positiveButtonText: String,
                                      cancelable:Boolean = true): StepResult {
        return withUI {
            ShowAskDialogAction(context, drawableResId, positiveButtonText, title, message, cancelable)()
        }
    }


    suspend fun showWhatsNewDialog(context: Context, campaign: AnnouncementCampaign,
                                   cancelable:Boolean = true,
                                   learnMore:() -> Unit,
                                   updateNow: () -> Unit):StepResult {
        return withUI { showWhatsNewPrompt(context, campaign, cancelable, updateNow, learnMore) }
    }

    // Shortcut method

    internal fun getString(resId: Int, vararg formatArgs: Any): String {
        // Resolves through the application-wide Edmodo helper, so the step builders need no
        // Context.
        return Edmodo.getStringById(resId, *formatArgs)
    }

    fun isTablet(context: Context): Boolean {
        // Masks out the size bits of screenLayout; both SIZE_LARGE and larger sizes such as XLARGE
        // count as a tablet.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }


    /**
     * Compares dotted versions number by number, and a part that is not a number counts as 0. The
     * first part that differs decides: current 9.2.1 against server 9.10 differs at 2 and 10, so
     * the result is true. Null or empty server versions return false.
     */
    fun isNeedUpdate(serverVersion: String?): Boolean {
        if (serverVersion.isNullOrEmpty()) return false
        val currentArr = VersionUtil.fixedVersionName.split(".")
        val serverArr = serverVersion.split(".")

        val minLength = Math.min(currentArr.size, serverArr.size)
        for (i in 0 until minLength) {
            val currentCom = currentArr[i].toIntOrNull() ?: 0
            val serverCom = serverArr[i].toIntOrNull() ?: 0
            if (currentCom != serverCom) {
                return serverCom > currentCom
            }
        }
        // Reached only when the shared parts match; a longer server version counts as newer even
        // if its extra parts are zero. Current 9.2 against server 9.2.0 gives true, and current
        // 9.2.1 against server 9.2 gives false.
        return serverArr.size > currentArr.size
    }

    fun initCampaignInfo(campaign: AnnouncementCampaign, headerImageView: ImageView,
                         subTitle: TextView, recyclerView: RecyclerView) {
        // Only the first image URL is used. With no URL, or an empty one, the header is hidden
        // instead of keeping a stale image.
        val url = campaign.images?.firstOrNull()
        if (!url.isNullOrEmpty()) {
            ImageUtil.loadImage(headerImageView.context, url, headerImageView)
            headerImageView.visibility = View.VISIBLE
        } else {
            headerImageView.visibility = View.GONE
        }
        val dateString =
                DateUtil.getSimpleDateTimeString(campaign.releaseDate)
        // An empty formatted release date hides the subtitle rather than showing the label with no
        // date.
        if (dateString.isEmpty()) {
            subTitle.visibility = View.GONE
        } else {
            subTitle.text = getString(R.string.date_update, dateString)
            subTitle.visibility = View.VISIBLE
        }
        val adapter = BulletPointAdapter(campaign)
        // A LinearLayoutManager built from only a context lays items out vertically, one bullet
        // per row.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }


    /**
     * The same, for callers outside this object: ActionHelper.resumeOrIgnore(continuation, value).
     */
    @JvmName("resumeOrIgnoreOf")
    fun <T> resumeOrIgnore(continuation: CancellableContinuation<T>, value: T) = continuation.resumeOrIgnore(value)

    fun <T> CancellableContinuation<T>.resumeOrIgnore(value: T) {
        // Resumes only while the continuation is active. A second resume, or one after
        // cancellation such as the timeout in waitAnimationDelay, is dropped instead of throwing.
        if (isActive) {
            resume(value)
        }
    }
}
