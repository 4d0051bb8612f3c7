/*
 * Adapts the activity's badge increment to an (Int) -> Unit function that forwards the count.
 */
package com.edmodo.app.page.launch

private class NavigationTabActivityBadgeIncrement(private val activity: NavigationTabActivity) :
    (Int) -> Unit {

  override fun invoke(count: Int) = activity.incrementBadgeCount(count)
}
