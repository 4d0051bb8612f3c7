/*
 * Sorts library items by delegating entirely to the chosen LibrarySort and returning its list.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.page.library.data.LibrarySort

internal suspend fun EdmodoLibraryFragment.sortLibrary(sort: LibrarySort, files: List<EdmodoLibraryItem>): List<EdmodoLibraryItem> =
        sort.sortLibrary(files)
