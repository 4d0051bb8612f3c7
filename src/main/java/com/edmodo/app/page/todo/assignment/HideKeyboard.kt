/*
 * Function object that hides the on-screen keyboard for the given activity by delegating to
 * DeviceUtil.
 */
package com.edmodo.app.page.todo.assignment

import androidx.fragment.app.FragmentActivity

import com.edmodo.app.util.DeviceUtil

internal object HideKeyboard : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) = DeviceUtil.hideVirtualKeyboard(activity)
}
