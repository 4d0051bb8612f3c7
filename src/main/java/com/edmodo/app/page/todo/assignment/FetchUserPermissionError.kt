/*
 * Returns the same fixed error text each time it is invoked.
 */
package com.edmodo.app.page.todo.assignment

/**
 * 获取用户权限失败信息
 */
internal object FetchUserPermissionError : () -> String {

    override fun invoke() = "Error fetchUserPermission"

}
