/*
 * Adapts the activity's badge clearing to a no-argument function that forwards the call.
 */
package com.edmodo.app.page.launch

private class NavigationTabActivityBadgeClear(private val activity: NavigationTabActivity) :
    () -> Unit {

  override fun invoke() {
    activity.clearBadge()
  }
}
