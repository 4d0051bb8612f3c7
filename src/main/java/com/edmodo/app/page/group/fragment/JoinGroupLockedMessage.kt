/*
 * Function object that returns the fixed text "Group is locked." on every call.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupLockedMessage : () -> String {

    override fun invoke(): String = "Group is locked."
}
