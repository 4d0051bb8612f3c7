/*
 * Updates the task via UpdateTaskRequest inside withIO, posts the change on the event bus and
 * returns the edited item to the caller as RESULT_OK before finishing; a NetworkError re-enables
 * the view, logs and shows an edit-error dialog.
 */
package com.edmodo.app.page.todo.task

import android.app.Activity
import android.content.Intent
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.CoroutineScope

class UpdateTaskAction(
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
            val task = withIO {
                UpdateTaskRequest(
                    activity,
                    genericClass,
                    fullMediaAttachments,
                    title,
                    description
                ).execute()
            }
            EventBusUtil.post(SubscribeEvent.TaskChanged(task))
            // The returned task replaces the item's content before it is put in the intent, so the
            // result carries the updated data; when mTimelineItem is null the extra is null.
            activity.mTimelineItem?.setContent(task)
            val intent = Intent()
            intent.putExtra("timeline_item", activity.mTimelineItem)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            ToastUtil.showShort(R.string.task_update_success_message)
        } catch (e: NetworkError) {
            // Lets the user retry after the failed request.
            view.isEnabled = true
            LogUtil.e(e)
            BaseAlertDialogFactory.showOkDialog(ActivityExtension.getActivity(activity), R.string.error,
                R.string.error_edit_task)
        } finally {
            // Hides the wait indicator on every exit path, including exceptions other than
            // NetworkError.
            ActivityExtension.hideWaitIndicator(activity)
        }
    }
}
