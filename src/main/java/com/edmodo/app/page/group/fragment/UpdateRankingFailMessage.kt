/*
 * Function object that returns the fixed text "update ranking fail" on every call.
 */
package com.edmodo.app.page.group.fragment

class UpdateRankingFailMessage : () -> String {

    override fun invoke(): String = "update ranking fail"
}
