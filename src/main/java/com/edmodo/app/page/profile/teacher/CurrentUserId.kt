/*
 * Reads the current user's id from the app session, which may be null.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.application.env.AppSession

object CurrentUserId {
    operator fun invoke(): Long? = AppSession.currentUserId
}
