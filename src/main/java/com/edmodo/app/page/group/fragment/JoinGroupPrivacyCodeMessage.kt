/*
 * Function object that returns the fixed text "join privacy group code." on every call.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupPrivacyCodeMessage : () -> String {

    override fun invoke(): String = "join privacy group code."
}
