/*
 * Passes the Google Drive items to nextSort.sortGoogleDrive and returns whatever list, possibly
 * null, that call produces.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.page.library.data.NewLibrarySort

internal suspend fun sortByDateResult(
    nextSort: NewLibrarySort,
    source: List<GoogleDriveLibraryItem>,
): List<GoogleDriveLibraryItem>? = nextSort.sortGoogleDrive(source)
