/*
 * Defines three sort orders for library listings and applies them to three item kinds. Each sort
 * first buckets items by a rank, orders the buckets by rank, then sorts inside each bucket by date
 * descending or by title ascending or descending. The rank therefore always outranks the chosen
 * order. switchNext steps through the modes in a fixed cycle.
 */
package com.edmodo.app.page.library.data

import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem

enum class LibrarySort {
    MODIFY_DATE_DESC,
    NAME_ASC,
    NAME_DESC;

    /**
     * Cycles date to name A-Z to name Z-A and back to date, so three calls return the starting
     * mode.
     */
    fun switchNext(): LibrarySort {
        return when (this) {
            MODIFY_DATE_DESC -> NAME_ASC
            NAME_ASC -> NAME_DESC
            NAME_DESC -> MODIFY_DATE_DESC
        }
    }

    fun sortLibrary(list: List<EdmodoLibraryItem>): List<EdmodoLibraryItem> {
        val sorted = mutableListOf<EdmodoLibraryItem>()
        // Rank is 0 for up-one-level, 1 for a system folder, 2 for any other folder, 3 for an
        // upload item and 4 for the rest; the up-one-level check comes first, so it wins even when
        // the item is a folder.
        list.groupBy {
            when {
                it.isUpOneLevelItem -> 0
                it.item is Folder -> if ((it.item as Folder).isSystemFolder()) 1 else 2
                it.isUploadItem -> 3
                else -> 4
            }
        }.toSortedMap().values.forEach {
            val sortedInner = when (this) {
                MODIFY_DATE_DESC -> it.sortedByDescending { item -> item.modifiedAt }
                NAME_ASC -> it.sortedBy { item -> item.title }
                NAME_DESC -> it.sortedByDescending { item -> item.title }
            }
            sorted.addAll(sortedInner)
        }
        return sorted
    }

    fun sortOneDrive(list: List<OneDriveLibraryItem>): List<OneDriveLibraryItem> {
        val sorted = mutableListOf<OneDriveLibraryItem>()
        list.groupBy {
            // Type 2 items rank first, type 0 second, all other types last.
            when (it.type) {
                2 -> 0
                0 -> 1
                else -> 2
            }
        }.toSortedMap().values.forEach {
            val sortedInner = when (this) {
                MODIFY_DATE_DESC -> it.sortedByDescending { item -> item.lastModifiedDateTime }
                NAME_ASC -> it.sortedBy { item -> item.name }
                NAME_DESC -> it.sortedByDescending { item -> item.name }
            }
            sorted.addAll(sortedInner)
        }
        return sorted
    }

    fun sortGoogleDrive(list: List<GoogleDriveLibraryItem>): List<GoogleDriveLibraryItem> {
        val sorted = mutableListOf<GoogleDriveLibraryItem>()
        list.groupBy {
            // Same scheme as the OneDrive sort, but type 3 items rank first.
            when (it.type) {
                3 -> 0
                0 -> 1
                else -> 2
            }
        }.toSortedMap().values.forEach {
            val sortedInner = when (this) {
                MODIFY_DATE_DESC -> it.sortedByDescending { item -> item.modifiedDate }
                NAME_ASC -> it.sortedBy { item -> item.title }
                NAME_DESC -> it.sortedByDescending { item -> item.title }
            }
            sorted.addAll(sortedInner)
        }
        return sorted
    }
}
