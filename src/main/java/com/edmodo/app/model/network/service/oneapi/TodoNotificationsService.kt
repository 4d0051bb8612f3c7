/*
 * The daily planner reminder of a user: list it, create it at a time, or move it to another time.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.TodoNotification
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query
import java.util.Date

interface TodoNotificationsService {

    @GET(url = "/todo_notifications")
    fun getTodoNotificationList(@Query userId: Long): List<TodoNotification?>

    @POST(url = "/todo_notifications")
    fun createTodoNotification(@BodyField dueTime: Date): TodoNotification

    @PUT(url = "/todo_notifications/{todoNotificationId}")
    fun updateTodoNotification(@Path todoNotificationId: Long, @BodyField dueTime: Date?): TodoNotification
}
