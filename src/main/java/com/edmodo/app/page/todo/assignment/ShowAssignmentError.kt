/*
 * Forwards a server network error to NetworkErrorHandler so it is shown as a toast.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.ServerNetworkError

/**
 * 显示作业信息异常
 */
internal suspend fun showAssignmentError(e: ServerNetworkError) {
    NetworkErrorHandler.showToast(e)
}
