/*
 * Function object that returns "Invalid group code." on every call, matching
 * JoinGroupErrorMessage1 and JoinGroupErrorMessage6.
 */
package com.edmodo.app.page.group.fragment

class JoinGroupErrorMessage7 : () -> String {

    override fun invoke(): String = "Invalid group code."
}
