/*
 * Receiver of runTasksIO's builder: each added task is started at once.
 */
package com.edmodo.library.core.kotlin

interface TaskList {
    fun addTask(task: suspend () -> Unit)
}
