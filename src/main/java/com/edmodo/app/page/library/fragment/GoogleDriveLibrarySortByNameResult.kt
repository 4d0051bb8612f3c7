/*
 * Forwards the Google Drive list to the given sort's sortGoogleDrive and returns its result
 * unchanged, which may be null.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.page.library.data.NewLibrarySort

internal suspend fun sortByNameResult(
    nextSort: NewLibrarySort,
    source: List<GoogleDriveLibraryItem>,
): List<GoogleDriveLibraryItem>? = nextSort.sortGoogleDrive(source)
