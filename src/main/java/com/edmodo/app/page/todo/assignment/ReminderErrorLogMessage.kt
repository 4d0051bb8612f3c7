/*
 * Formats the log text for a failed reminder send, naming the target id and the error.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.network.NetworkError

internal class ReminderErrorLogMessage(private val id: Long, private val e: NetworkError) :
    () -> String {

    override fun invoke(): String {
        return "send to $id error $e"
    }

}
