/*
 * Suspends while GoogleHandler checks and refreshes the bare token, returning its result.
 */
package com.edmodo.app.page.auth.login

import com.edmodo.app.model.network.base.GoogleHandler

suspend fun hasToken() = GoogleHandler.checkAndRefreshBareToken()
