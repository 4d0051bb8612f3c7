/*
 * A private suspend extension that forwards to the fragment's isCurrentUser, so only code in this
 * file can call it.
 */
package com.edmodo.app.page.profile.student

private suspend fun StudentProfileSectionsFragment.checkIsCurrentUser(): Boolean {
    return isCurrentUser
}
