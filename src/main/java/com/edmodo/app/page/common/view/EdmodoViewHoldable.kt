/*
 * A list row that shows one item: setData binds the row's views to it (null clears or hides what
 * the row would show for it).
 */
package com.edmodo.app.page.common.view

interface EdmodoViewHoldable<T> {
    fun setData(data: T?)
}
