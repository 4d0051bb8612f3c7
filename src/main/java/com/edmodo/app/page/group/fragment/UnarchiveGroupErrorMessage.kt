/*
 * Function object that returns the fixed text "Error unarchiving group." on every call.
 */
package com.edmodo.app.page.group.fragment

class UnarchiveGroupErrorMessage : () -> String {

    override fun invoke(): String = "Error unarchiving group."
}
