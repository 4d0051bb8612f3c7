/*
 * Three owner filters, each tagged with a numeric type 0 to 2.
 */
package com.edmodo.app.page.library.data

enum class LibraryFilterOwnerType(val type: Int) {
    ALL(0),
    BY_ME(1),
    BY_OTHERS(2)
}
