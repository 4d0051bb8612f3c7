/*
 * Four constants that tell apart library, search, folder-detail and group views.
 */
package com.edmodo.app.page.library.data

enum class EdmodoLibraryType {
    TYPE_LIBRARY,
    TYPE_SEARCH,
    TYPE_FOLDER_DETAIL,
    TYPE_GROUP
}
