/*
 * Function object that returns the fixed text "Invalid group code." on every call.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupInvalidCodeMessage : () -> String {

    override fun invoke(): String = "Invalid group code."
}
