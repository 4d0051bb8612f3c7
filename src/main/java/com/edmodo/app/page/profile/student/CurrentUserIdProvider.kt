/*
 * A singleton function object that returns the session's current user id, which may be null.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.application.env.AppSession

object CurrentUserIdProvider : () -> Long? {
    override fun invoke(): Long? {
        return AppSession.getCurrentUserId()
    }
}
