/*
 * Function object that returns the fixed text "Already a member of this group." on every call.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupAlreadyMemberMessage : () -> String {

    override fun invoke(): String = "Already a member of this group."
}
