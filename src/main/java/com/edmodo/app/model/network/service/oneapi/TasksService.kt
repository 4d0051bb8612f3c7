/*
 * Declares task create, status change, delete and full update calls. The dotted body field names
 * place the class id and type under task_class_attributes. Both PUT calls target the same task URL
 * and return the updated Task.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldDateAcceptNull
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

import java.util.Date

interface TasksService {

    /**
     * All body values are nullable; attachments are passed as AttachmentParams and tags as a
     * single tagList string.
     */
    @POST(url = "/tasks")
    fun createTask(@BodyField title: String?,
                   @BodyField description: String?,
                   @BodyField dueAt: Date?,
                   @BodyField(name = "task_class_attributes.id") classId: Long?,
                   @BodyField(name = "task_class_attributes.class_type") classType: String?,
                   @BodyField attachments: AttachmentParams?,
                   @BodyField tagList: String?): Task

    /**
     * Sends only status to the same URL that updateTask uses for the full field set.
     */
    @PUT(url = "/tasks/{taskId}")
    fun updateTaskStatus(@Path taskId: Long,
                         @BodyField status: String?): Task

    /**
     * Has no return type, so the caller gets Unit and no Task.
     */
    @DELETE(url = "/tasks/{taskId}")
    fun deleteTaskById(@Path taskId: Long)

    @BodyFieldDateAcceptNull
    @PUT(url = "/tasks/{taskId}")
    fun updateTask(@Path taskId: Long,
                   @BodyField title: String?,
                   @BodyField description: String?,
                   @BodyField dueAt: Date?,
                   @BodyField(name = "task_class_attributes.id") classId: Long?,
                   @BodyField(name = "task_class_attributes.class_type") classType: String?,
                   @BodyField attachments: AttachmentParams?,
                   @BodyField tagList: String?): Task

}
