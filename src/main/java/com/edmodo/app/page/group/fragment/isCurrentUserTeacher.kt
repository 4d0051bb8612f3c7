/*
 * True only when the session's current user type equals 2.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.application.env.AppSession

private suspend fun isCurrentUserTeacher(): Boolean =
        AppSession.getCurrentUserType() == 2
