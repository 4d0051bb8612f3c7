/*
 * Builds a log line with the time since app start at the end of onCreate.
 */
package com.edmodo.app.page.launch

import com.edmodo.app.Edmodo

private object NavigationTabActivityLaunchDoneLog : () -> String {

  override fun invoke(): String = "Launch(${Edmodo.getTimeFromAppStart()}): onCreate done"
}
