/*
 * Wraps a network error as a no-argument function that returns the error's message, which may be
 * null.
 */
package com.edmodo.app.page.launch

import com.edmodo.app.model.network.NetworkError

internal class NavigationTabActivityUnreadNotificationErrorMessage(
    private val error: NetworkError
) : () -> String? {
  override fun invoke(): String? {
    return error.message
  }
}
