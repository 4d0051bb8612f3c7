/*
 * Builds the create-task call from the activity's current category and due date plus the given
 * title, description, class and attachments, and returns the created task.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.AttachmentsUtil

import java.util.Locale

class CreateTaskRequest(
    private val activity: TaskCreationActivity,
    private val genericClass: GenericClass?,
    private val fullMediaAttachments: List<Attachable>,
    private val title: String,
    private val description: String?
) {

    suspend fun execute(): Task {
        // Lowercasing with Locale.ENGLISH keeps the match below independent of the device locale;
        // for example "Task" becomes "task" and is then dropped.
        val category = activity.mSelectedCategory?.lowercase(Locale.ENGLISH)
        return OneAPI.getService().createTask(
            title,
            description,
            activity.mDueDate,
            genericClass?.classId,
            genericClass?.classType,
            AttachmentsUtil.createAttachmentParams(fullMediaAttachments),
            // the plain "task" category is sent as no category
            when (category) {
                "task" -> null
                else -> category
            }
        )
    }
}
