/*
 * Fragment extension that simply delegates to setupNotFoundView to show the not-found state.
 */
package com.edmodo.app.page.todo.assignment

/**
 * 显示找不到页面
 */
internal suspend fun AssignmentViewFragment.showNotFoundView() {
    setupNotFoundView()
}
