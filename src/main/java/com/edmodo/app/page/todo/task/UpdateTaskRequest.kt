/*
 * Sends an update for the activity's mTaskId with the given title, description, class and
 * attachments and the activity's due date and category, returning the updated task.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil

import java.util.Locale

class UpdateTaskRequest(
    private val activity: TaskCreationActivity,
    private val genericClass: GenericClass?,
    private val fullMediaAttachments: List<Attachable>,
    private val title: String,
    private val description: String?
) {

    suspend fun execute(): Task {
        // Same lowercasing as for creation, but "task" maps to an empty string here rather than
        // null, so "Task" is sent as "" while "Quiz" is sent as "quiz".
        val category = activity.mSelectedCategory?.lowercase(Locale.ENGLISH)
        return OneAPI.getService().updateTask(
            activity.mTaskId,
            title,
            description,
            activity.mDueDate,
            genericClass?.classId,
            genericClass?.classType,
            AttachmentsUtil.createAttachmentParams(fullMediaAttachments),
            // the plain "task" category is sent as an empty category
            when (category) {
                "task" -> ""
                else -> category
            }
        )
    }
}
