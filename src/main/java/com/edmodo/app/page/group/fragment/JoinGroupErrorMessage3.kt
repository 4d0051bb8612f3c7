/*
 * Function object that returns the fixed text "Group is locked." on every call.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupErrorMessage3 : () -> String {

    override fun invoke(): String = "Group is locked."
}
