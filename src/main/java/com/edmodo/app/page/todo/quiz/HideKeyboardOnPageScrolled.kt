/*
 * Hides the soft keyboard; does nothing when no activity is attached.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.util.DeviceUtil

fun QuizFragment.hideKeyboardOnPageScrolled() {
  activity?.let {
    DeviceUtil.hideVirtualKeyboard(it)
  }
}
