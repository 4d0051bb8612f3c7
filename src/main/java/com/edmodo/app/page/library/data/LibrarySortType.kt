/*
 * Pairs each library sort option with the sort field name and direction strings that identify it.
 */
package com.edmodo.app.page.library.data

enum class LibrarySortType(val sort: String, val sortDirection: String) {
    FILE_NAME_A_TO_Z("name", "ascending"),
    FILE_NAME_Z_TO_A("name", "descending"),
    FILE_TYPE_ASCENDING("library_item_type", "ascending"),
    FILE_TYPE_DESCENDING("library_item_type", "descending"),
    DATE_MODIFIED_ASCENDING("modified_date", "ascending"),
    DATE_MODIFIED_DESCENDING("modified_date", "descending")
}
