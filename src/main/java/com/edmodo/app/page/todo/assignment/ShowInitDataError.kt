/*
 * Hands a server network error to NetworkErrorHandler, which reports it to the user as a toast.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.ServerNetworkError

/**
 * 显示初始化数据失败
 *
 * @param e 网络异常
 */
internal suspend fun showInitDataError(e: ServerNetworkError) {
    NetworkErrorHandler.showToast(e)
}
