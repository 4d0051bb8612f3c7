/*
 * Builds a log line with the current result of isTeacherHomePageV2LastEnable, which is read again
 * on every invoke.
 */
package com.edmodo.app.page.launch

import com.edmodo.app.Edmodo

private object NavigationTabActivityTeacherHomePageLog : () -> String {

  override fun invoke(): String = "isTeacherHomePageV2LastEnable:${Edmodo.isTeacherHomePageV2LastEnable()}"
}
