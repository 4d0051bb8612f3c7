/*
 * Page keys for the app's start and end, distinct from every ModulePages value.
 */
package com.edmodo.app.timespent.module.page

object ApplicationPages {
    const val APP_START_PAGE = "app_start_page"
    const val APP_END_PAGE = "app_end_page"
}
