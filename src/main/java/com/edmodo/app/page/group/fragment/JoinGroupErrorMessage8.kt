/*
 * Function object that returns the fixed text "Unable to join group." on every call.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupErrorMessage8 : () -> String {

    override fun invoke(): String = "Unable to join group."
}
