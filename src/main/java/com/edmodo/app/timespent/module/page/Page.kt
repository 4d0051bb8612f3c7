/*
 * Value type pairing a page key with an action code and a page code; equality and hashing compare
 * all three.
 */
package com.edmodo.app.timespent.module.page

data class Page(val page: String, val action: Int, val pageCode: String)
