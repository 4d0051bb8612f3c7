/*
 * Returns true only when the session reports current user type 2, and every other value yields
 * false.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.application.env.AppSession
import kotlinx.coroutines.CoroutineScope

class IsTeacherCheck {

    suspend operator fun invoke(coroutineScope: CoroutineScope): Boolean {
        return AppSession.getCurrentUserType() == 2
    }
}
