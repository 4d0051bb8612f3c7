/*
 * Builds the events the dispatcher routes. Each factory wraps a Page with an action code (0 for
 * the In factories, 1 for the Out ones) and tags it "module" or "app". The event then copies the
 * page's action and name into its own fields for the handlers to read.
 */
package com.edmodo.app.timespent.entity

import com.edmodo.app.timespent.module.page.Page

/**
 * Generic module event object, used to store the page type, time spent action
 * and the corresponding page.
 *
 */
data class ModuleEvent(val pageObj: Page, val type: String) {

    val action: Int = pageObj.action
    val page: String = pageObj.page

    companion object {

        /**
         * pageCode defaults to pageCodeInt.toString(), so a null pageCodeInt gives the string
         * "null": moduleIn("x", null) carries pageCode "null".
         */
        fun moduleIn(page: String, pageCodeInt: Int?,
                     pageCode: String = pageCodeInt.toString()): ModuleEvent {
            return ModuleEvent(Page(page, 0, pageCode), "module")
        }

        fun moduleOut(page: String, pageCodeInt: Int?,
                      pageCode: String = pageCodeInt.toString()): ModuleEvent {
            return ModuleEvent(Page(page, 1, pageCode), "module")
        }

        fun appIn(pageCodeInt: Int?, pageCode: String = pageCodeInt.toString()): ModuleEvent {
            return ModuleEvent(Page("app_start_page", 0, pageCode), "app")
        }

        fun appOut(pageCodeInt: Int?, pageCode: String = pageCodeInt.toString()): ModuleEvent {
            return ModuleEvent(Page("app_end_page", 1, pageCode), "app")
        }
    }
}
