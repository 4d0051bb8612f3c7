/*
 * Function object that returns the fixed text "Unable to join group." on every call.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupFailedMessage : () -> String {

    override fun invoke(): String = "Unable to join group."
}
