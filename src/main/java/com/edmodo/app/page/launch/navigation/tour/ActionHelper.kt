/*
 * Supplies the actions a guided tour runs and the tour's what's-new helpers. Most actions are
 * suspend functions that take a Context and a step or step container, do their view work on the
 * main thread through withUI, and return a StepResult that tells the tour how to go on.
 * setupDirectClassroomStep wires several of these actions into a classroom tour as pre-steps and
 * post-actions. The dialog actions turn callback-based dialogs into coroutine results through
 * suspendCancellableCoroutine and resumeOrIgnore. Version comparison and campaign view binding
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
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.util.ImageUtil
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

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
        // askTourClassroom returns CANCEL on every path, so the tour goes on past this point only
        // through the dialog's positive callback calling TourManager.resume.
        stepContainer.addPreStep(
            TourStep(preAction = ::askTourClassroom)
        )
        // Runs only after the ask dialog has resumed the tour; its tracker is attached to this
        // check rather than to the dialog itself.
        stepContainer.addPreStep(
            TourStep(preAction = ::waitClassroomPostView)
                .tracker(TrackTour.ClassModalGo())
        )
        stepContainer.addStep(
            TourStep(
                highlightTargetView = ViewDesc.TagDesc("classroom_post"),
                tipText = TipText(getString(R.string.tour_classroom_step1_bold), getString(R.string.tour_classroom_step1)),
                padding = Padding.ZERO,
                tipPadding = Padding.TIP_CENTER
            )
        )
        stepContainer.addStep(
            TourStep(
                highlightTargetView = ViewDesc.TagDesc("classroom_float"),
                tipText = TipText(getString(R.string.tour_classroom_step2_bold), getString(R.string.tour_classroom_step2)),
                padding = Padding.ZERO,
                tipPadding = Padding.TIP_RIGHT
            )
        )
        stepContainer.addStep(
            TourStep(
                highlightTargetView = ViewDesc.TagDesc("classroom_members"),
                tipText = TipText(getString(R.string.tour_classroom_step3_bold), getString(R.string.tour_classroom_step3)),
                padding = Padding.HORIZONTAL,
                tipPadding = Padding.TIP_CENTER
            )
        )
        stepContainer.addStep(
            TourStep(
                highlightTargetView = ViewDesc.TagDesc("classroom_calendar"),
                tipText = TipText(getString(R.string.tour_classroom_step4_bold), getString(R.string.tour_classroom_step4)),
                padding = Padding.ZERO,
                tipPadding = Padding.TIP_CENTER
            )
        )
        stepContainer.addStep(
            TourStep(
                highlightTargetView = ViewDesc.TagDesc("classroom_more"),
                tipText = TipText(getString(R.string.tour_classroom_step5_bold), getString(R.string.tour_classroom_step5)),
                padding = Padding.DEFAULT
            )
        )
        // scrollSmallGroup returns CONTINUE when the scroll fails, so a failed scroll does not
        // stop the tour at its last step.
        stepContainer.addStep(
            TourStep(
                highlightTargetView = ViewDesc.TagDesc("classroom_small_groups"),
                tipText = TipText(getString(R.string.tour_classroom_step6_bold), getString(R.string.tour_classroom_step6)),
                postAction = ::scrollSmallGroup,
                padding = Padding.HORIZONTAL
            )
                .tracker(TrackTour.ClassDone())
        )
        stepContainer.interest(listOf(GroupDetailActivity::class.java))
    }


    internal suspend fun prepareHomePageStep(context: Context, stepContainer: TourStepContainer): StepResult{
        return withUI {
            // Phones get the home menu opened so its targets exist on screen; tablets skip this
            // and still report SUCCESS.
            if (!isTablet(context)) {
                ViewHelper.openMenu(context, R.id.home)
            }
            StepResult.SUCCESS
        }
    }

    /**
     * Suspends until the end dialog is left by any of its three callbacks, and every callback
     * resumes with SUCCESS. resumeOrIgnore drops any later callback, which would otherwise throw
     * for resuming the same continuation twice.
     */
    internal suspend fun endHomePageStep(context: Context, stepContainer: TourStepContainer): StepResult{
        return withUI {
            // Each way of leaving the dialog moves the tour on
            suspendCancellableCoroutine<StepResult> { continuation ->
                ViewHelper.showHomePageEndDialog(context, stepContainer, {
                    continuation.resumeOrIgnore(StepResult.SUCCESS)
                }, {
                    continuation.resumeOrIgnore(StepResult.SUCCESS)
                }, {
                    continuation.resumeOrIgnore(StepResult.SUCCESS)
                })
            }
        }
    }

    internal suspend fun prepareClassroomStep(context: Context, stepContainer: TourStepContainer): StepResult {
        return withUI {
            if (!isTablet(context)) {
                // Phone, open groups menu
                ViewHelper.openMenu(context, R.id.groups)
            }
            StepResult.SUCCESS
        }
    }

    internal suspend fun prepareWhatsNewStep(context: Context, stepContainer: TourStepContainer): StepResult {
        return withIO {
            StepResult.SUCCESS
        }
    }

    internal suspend fun openDrawLayout(context: Context, step: TourStep): StepResult {
        return withUI {
            StepResult.SUCCESS
        }
    }

    internal suspend fun closeDrawLayout(context: Context, step: TourStep): StepResult {
        return withUI {
            StepResult.SUCCESS
        }
    }

    internal suspend fun scrollToStep(context: Context, step: TourStep): StepResult {
        return withUI {
            // The second argument is true only when the step's view has the welcome_joinclass id.
            // On a failed scroll the result is CONTINUE, not ERROR, so the tour moves to the next
            // step, as the log says.
            if (ViewHelper.welcome2GroupJoinScrollTo(context,
                            step.view().id == R.id.welcome_joinclass)) {
                StepResult.SUCCESS
            } else {
                LogUtil.d { "Scroll failed go to next ${step.view().id}" }
                StepResult.CONTINUE
            }
        }
    }

    internal suspend fun openResourceTab(context: Context, step: TourStep): StepResult {
        return withUI {
            ViewHelper.openResourcePage(context)
            StepResult.SUCCESS
        }
    }

    internal suspend fun openClassTab(context: Context, step: TourStep): StepResult {
        return withUI {
            ViewHelper.openGroupPage(context)
            StepResult.SUCCESS
        }
    }

    internal suspend fun openCreateClassTab(context: Context, step: TourStep): StepResult {
        return withUI {
            // Home is opened first and the create-classroom modal second, inside one main-thread
            // block.
            ViewHelper.openHome(context, true)
            ViewHelper.openCreateClassroomModal(context)
            StepResult.SUCCESS
        }
    }

    internal suspend fun waitStep(context: Context, step: TourStep): StepResult {
        return withUI {
            ViewHelper.openHome(context, true)
            StepResult.SUCCESS
        }
    }

    suspend fun waitAnimationDelay(activity: Activity, delayInMillis: Long): StepResult {
        // The delayed post resumes with SUCCESS after delayInMillis, but withTimeoutOrNull caps
        // the wait at 3000 ms and turns the timeout's null into SUCCESS. For example, a delay of
        // 5000 returns SUCCESS after about 3000 ms. With no window nothing is posted, so the call
        // waits the full 3000 ms.
        return withTimeoutOrNull(WAIT_TIMEOUT) {
            suspendCancellableCoroutine<StepResult> { continuation ->
                activity.window?.decorView?.postDelayed({
                    continuation.resumeOrIgnore(StepResult.SUCCESS)
                }, delayInMillis)
            }
        } ?: StepResult.SUCCESS
    }

    internal suspend fun askTourHomePage(context: Context, step: TourStep): StepResult {
        // Users for whom isCurrentUserBelongsToMoeUser is true get a different message and image.
        // The step's cancelable flag is passed through to the dialog.
        val message = if (Session.isCurrentUserBelongsToMoeUser()) {
            context.getString(R.string.tour_egpyt_home_page_ask_content)
        } else {
            context.getString(R.string.tour_home_page_ask_content)
        }
        val imageId = if (Session.isCurrentUserBelongsToMoeUser()) {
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
        return withUI {
            ViewHelper.openGroup(context)
            // Resets the step's return-back time that waitGroupDetailActivity reads through
            // isReturnBack.
            step.resetReturnBackTime()
            StepResult.SUCCESS
        }
    }

    internal suspend fun waitGroupDetailActivity(context: Context, step: TourStep): StepResult {
        return withUI {
            val topActivity = ViewHelper.topActivity()
            // The return-back check comes first, so a step that reports a return gives CANCEL even
            // if the group page is on top. The page check gives ERROR only when there has been no
            // return.
            if (step.isReturnBack()) {
                return@withUI StepResult.CANCEL
            }
            if (topActivity !is GroupDetailActivity) {
                return@withUI StepResult.ERROR
            }
            StepResult.SUCCESS
        }
    }

    internal suspend fun waitClassroomPostView(context: Context, step: TourStep): StepResult {
        return withUI {
            // Three outcomes: SUCCESS once the post view exists, CANCEL when the user has left the
            // group page, and ERROR while still on the page but before the view appears.
            val postView = ViewHelper.getClassroomPostView(context)
            if (postView != null) {
                return@withUI StepResult.SUCCESS
            }
            if (ViewHelper.topActivity() !is GroupDetailActivity) {
                return@withUI StepResult.CANCEL
            }
            StepResult.ERROR
        }
    }

    internal suspend fun scrollSmallGroup(context: Context, step: TourStep): StepResult {
        return withUI {
            if (ViewHelper.smallGroupScrollTo(context)) {
                StepResult.SUCCESS
            } else {
                LogUtil.d { "Scroll failed" }
                StepResult.CONTINUE
            }
        }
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
        // Shows the dialog and returns CANCEL at once without waiting for the user. The tour goes
        // on only if the positive callback calls TourManager.resume, and the negative callback
        // ends it with quit.
        return withUI {
            ViewHelper.showAskDialog(context, drawableResId, positiveButtonText, title,
                    message, cancelable, {
                TourManager.resume()
            }, {
                // Stop
                TourManager.quit()
            })
            StepResult.CANCEL
        }
    }


    suspend fun showWhatsNewDialog(context: Context, campaign: AnnouncementCampaign,
                                   cancelable:Boolean = true,
                                   learnMore:() -> Unit,
                                   updateNow: () -> Unit):StepResult {
        return withUI {
            // The callbacks are wrapped in lambdas, so the caller's functions are invoked each
            // time a button fires.
            ViewHelper.showWhatsNewDialog(context, cancelable, {
                learnMore()
            }, {
                updateNow()
            })
            // The campaign is marked seen as soon as the dialog is shown, before the user picks an
            // action, and the result is always CANCEL.
            campaign.campaignSeen()
            StepResult.CANCEL
        }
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
        val currentArr = VersionUtil.getFixedVersionName().split(".")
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


    fun <T> CancellableContinuation<T>.resumeOrIgnore(value: T) {
        // Resumes only while the continuation is active. A second resume, or one after
        // cancellation such as the timeout in waitAnimationDelay, is dropped instead of throwing.
        if (isActive) {
            resume(value)
        }
    }
}
