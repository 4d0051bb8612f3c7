/*
 * Fetches the admin's first student group membership on a background thread while a cancellable
 * wait indicator is shown, then fills the tour container with steps. When no group comes back it
 * builds a create-class flow; otherwise it builds a go-to-class flow keyed by the group id. The
 * caller stays suspended until the coroutine resumes with SUCCESS, or with CANCEL if the indicator
 * is dismissed. A context that is not a FragmentActivity gets CANCEL at once.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.GroupMembershipsService
import com.edmodo.app.model.network.service.oneapi.getAdminGroupMemberships
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

/**
 * 异步准备 ClassRoomTab 教程步骤，直到异步操作完成，会挂起当前函数。
 */
internal suspend fun prepareClassroomStep(context: Context, container: TourStepContainer) =
    if (context is FragmentActivity) {
        suspendCancellableCoroutine<StepResult> { continuation ->
            val deferred = Ref.ObjectRef<Job?>()
            context.showWaitIndicator(true, onCancelListener = DialogInterface.OnCancelListener {
                // The job may still be null here if the indicator is dismissed before launchUI has
                // returned.
                deferred.element?.cancel()
                with(ActionHelper) { continuation.resumeOrIgnore(StepResult.CANCEL) }
            })
            deferred.element = launchUI(context) {
                var page: PageResult<GroupMembership>?
                try {
                    // The request runs on the IO side through withIO, and only the first item of
                    // its data is used below.
                    page = withIO { OneAPI.getService<GroupMembershipsService>().getAdminGroupMemberships(1, 1, "student") }
                } catch (e: Exception) {
                    // The indicator is hidden before the exception propagates out of the launched
                    // coroutine.
                    context.hideWaitIndicator()
                    with(ActionHelper) { continuation.resumeOrIgnore(StepResult.CANCEL) }
                    throw e
                }
                // A null page, null data or an empty list all give a null group, which selects the
                // create-class branch.
                val group: Group? = page?.data?.firstOrNull()?.group

                // If the caller was already resumed or cancelled, for example by dismissing the
                // indicator during the request, the container is left untouched.
                if (!continuation.isActive) {
                    context.hideWaitIndicator()
                    return@launchUI
                }

                if (group == null) {
                    // The copy keeps every other tourType field and changes only tourKey.
                    container.tourType = container.tourType.copy(tourKey = "learn_class_tour_create")
                    val preStep1 =
                        TourStep(
                            action = PrepareClassroomStepOpenClassTab(ActionHelper)::invoke
                        )
                    // Pre-steps carry no view or tip, only an action, and run in the order they
                    // are added: classroomCreateStep1, then classroomCreateStep2.
                    container.addPreStep(preStep1)

                    val preStep2 =
                        TourStep(
                            action = PrepareClassroomStepOpenCreateClassTab(ActionHelper)::invoke
                        )
                    container.addPreStep(preStep2)

                    val viewDesc: ViewDesc.TagDesc = ViewDesc.TagDesc("classroom_create_float")
                    val text: TipText = TipText(
                        ActionHelper.getString(R.string.tour_classroom_step1_noclass_bold),
                        ActionHelper.getString(R.string.tour_classroom_step1_noclass),
                        null
                    )
                    // Only this step anchors a tip, to the view tagged "classroom_create_float".
                    val step3: TourStep =
                        TourStep(
                            viewDesc, text, PrepareClassroomStepWaitStep(ActionHelper)::invoke,
                            null, null, false, Padding.ZERO, Padding.TIP_RIGHT, true, true
                        )
                    container.addStep(step3)

                    container.interest(listOf(NavigationTabActivity::class.java))
                } else {
                    // The group id is stored as payload so the later direct-classroom steps can
                    // refer to this class.
                    container.payload = group.id
                    val preStep1 =
                        TourStep(
                            action = PrepareClassroomStepStartGroupDetailActivity(ActionHelper)::invoke
                        )

                    container.addPreStep(preStep1)

                    val preStep2 =
                        TourStep(
                            action = ActionHelper::waitGroupDetailActivity
                        )

                    container.addPreStep(preStep2)

                    // The visible steps for this branch are added by setupDirectClassroomStep
                    // after both pre-steps.
                    ActionHelper.setupDirectClassroomStep(container)
                }


                // Both branches reach this point, so the indicator is hidden before the caller is
                // resumed with SUCCESS.
                context.hideWaitIndicator()
                with(ActionHelper) { continuation.resumeOrIgnore(StepResult.SUCCESS) }
            }
        }
    } else {
        StepResult.CANCEL
    }
