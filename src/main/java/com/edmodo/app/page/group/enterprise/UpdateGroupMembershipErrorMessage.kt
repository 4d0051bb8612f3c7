/*
 * Function object that always returns the same fixed membership-loading error text.
 */
package com.edmodo.app.page.group.enterprise

object UpdateGroupMembershipErrorMessage: Function0<String> {
    override fun invoke(): String {
        return "getUserGroupMemberships error."
    }
}
