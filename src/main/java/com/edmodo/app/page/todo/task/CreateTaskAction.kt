/*
 * Creates a task through CreateTaskRequest inside withIO, then announces it on the event bus,
 * tracks the event, closes the activity and shows a success toast; on a NetworkError it logs and
 * shows an error dialog instead.
 */
package com.edmodo.app.page.todo.task

import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.CoroutineScope

class CreateTaskAction(
    private val activity: TaskCreationActivity,
    private val view: View,
    private val genericClass: GenericClass?,
    private val fullMediaAttachments: List<Attachable>,
    private val title: String,
    private val description: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        try {
            val createdTask = withIO {
                CreateTaskRequest(
                    activity,
                    genericClass,
                    fullMediaAttachments,
                    title,
                    description
                ).execute()
            }
            // Only reached when the request returns, so no event is posted for a failed create.
            EventBusUtil.post(SubscribeEvent.CreateTask(createdTask))
            TrackPlannerCalendar.CreateNewModal().send("task")
            // Finishing follows the event post, so subscribers learn of the new task before the
            // screen closes.
            activity.finish()
            ToastUtil.showShort(R.string.task_creation_success_message)
        } catch (e: NetworkError) {
            // re-enable the button for user to press again
            view.isEnabled = true
            LogUtil.e(e)
            BaseAlertDialogFactory.showOkDialog(ActivityExtension.getActivity(activity), R.string.error,
                R.string.error_create_task)
        } finally {
            // Runs on success, on NetworkError and on any other exception, which is not caught
            // here and still propagates.
            ActivityExtension.hideWaitIndicator(activity)
        }
    }
}
