/*
 * Function object that returns "Already a member of this group." on every call, the same text as
 * JoinGroupErrorMessage2.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupErrorMessage5 : () -> String {

    override fun invoke(): String = "Already a member of this group."
}
