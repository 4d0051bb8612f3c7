/*
 * Contract for a named group of screen names with a membership check.
 */
package com.edmodo.app.timespent.module

interface IModule {

    val pages: HashSet<String>

    val name: String

    fun isBelongModule(page: String): Boolean

}
