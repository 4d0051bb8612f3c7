/*
 * Returns one fixed error message whenever invoked as a no-argument function.
 */
package com.edmodo.app.page.group

object GetUserGroupMembershipsErrorMessage : () -> String {
    override fun invoke(): String = "getUserGroupMemberships error."
}
