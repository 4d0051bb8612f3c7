/*
 * Function object that returns "Invalid group code." on every call, the same text as
 * JoinGroupErrorMessage1.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupErrorMessage6 : () -> String {

    override fun invoke(): String = "Invalid group code."
}
