/*
 * Reads the current user's type code from the session, which may be null.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.application.env.AppSession

object CurrentUserType {
    operator fun invoke(): Int? = AppSession.currentUserType
}
