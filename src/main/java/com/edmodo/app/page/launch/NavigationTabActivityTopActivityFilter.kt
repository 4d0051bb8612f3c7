/*
 * Acts as an activity filter that accepts every activity it is given.
 */
package com.edmodo.app.page.launch

import android.app.Activity

private object NavigationTabActivityTopActivityFilter : (Activity) -> Boolean {

  override fun invoke(it: Activity): Boolean = true
}
