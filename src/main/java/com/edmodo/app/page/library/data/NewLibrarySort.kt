/*
 * Holds the current name or date sort for library lists and reorders Edmodo, OneDrive and Google
 * Drive item lists with it. Each sort method first splits items into numbered sections and orders
 * the sections by index. It then sorts within each section by title or name, or by modified date,
 * ascending or descending. The switch methods give the next state when the user picks a column
 * again.
 */
package com.edmodo.app.page.library.data

import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem

enum class NewLibrarySort() {
    MODIFY_DATE_ASC,
    MODIFY_DATE_DESC,
    NAME_ASC,
    NAME_DESC;

    /**
     * Toggles direction if already sorting by name; from any date sort it starts at NAME_ASC, so
     * MODIFY_DATE_DESC becomes NAME_ASC.
     */
    fun switchNameSort(): NewLibrarySort {
        return when (this) {
            NAME_ASC -> NAME_DESC
            NAME_DESC -> NAME_ASC
            else -> NAME_ASC
        }
    }

    /**
     * Same toggle for dates: any name sort switches to MODIFY_DATE_ASC.
     */
    fun switchDateSort(): NewLibrarySort {
        return when (this) {
            MODIFY_DATE_ASC -> MODIFY_DATE_DESC
            MODIFY_DATE_DESC -> MODIFY_DATE_ASC
            else -> MODIFY_DATE_ASC
        }
    }

    /**
     * The result keeps every input item; an empty list gives an empty list, and sections with no
     * items do not appear.
     */
    fun sortLibrary(list: List<EdmodoLibraryItem>): List<EdmodoLibraryItem> {
        /**
         * Group items into sections
         *
         * | Section index |       Type         |
         * |       0       |    UpOneLevel      |
         * |       1       |   System folder    |
         * |       2       |   Other folder     |
         * |       3       |    Upload          |
         * |       4       |    Other items     |
         */
        return list.groupBy {
            val item = it.item
            when {
                // Checked first so an up-one-level entry lands in section 0 even if its item is a
                // Folder.
                it.isUpOneLevelItem -> 0
                item is Folder -> {
                    if (item.isSystemFolder()) {
                        1
                    } else {
                        2
                    }
                }
                // Only reached for non-folders, so a Folder flagged as upload still sorts with the
                // folders.
                it.isUploadItem -> 3
                else -> 4
            }
        }.toSortedMap().values // Sort by section index
                .flatMap {
                    // Sort each section
                    when (this) {
                        // sortedBy is stable, so items with equal keys keep their input order
                        // within the section.
                        NAME_ASC -> it.sortedBy { it.title }
                        NAME_DESC -> it.sortedByDescending { it.title }
                        MODIFY_DATE_ASC -> it.sortedBy { it.modifiedAt }
                        MODIFY_DATE_DESC -> it.sortedByDescending { it.modifiedAt }
                    }
                }
    }

    fun sortOneDrive(list: List<OneDriveLibraryItem>): List<OneDriveLibraryItem> {
        /**
         * Group items into sections
         *
         * | Section index |  Item type    |
         * |       0       |      2        |
         * |       1       |      0        |
         * |       2       |    others     |
         */
        return list.groupBy {
            // Example: types [1, 0, 2] map to sections 2, 1, 0, so the output is the type-2 item,
            // then the type-0 item, then the type-1 item.
            when (it.type) {
                2 -> 0
                0 -> 1
                else -> 2
            }
        }.toSortedMap().values // Sort by section
                .flatMap {
                    // Sort each section
                    when (this) {
                        NAME_ASC -> it.sortedBy { it.name }
                        NAME_DESC -> it.sortedByDescending { it.name }
                        MODIFY_DATE_ASC -> it.sortedBy { it.lastModifiedDateTime }
                        MODIFY_DATE_DESC -> it.sortedByDescending { it.lastModifiedDateTime }
                    }
                }
    }

    fun sortGoogleDrive(list: List<GoogleDriveLibraryItem>): List<GoogleDriveLibraryItem> {
        /**
         * Group items into sections
         *
         * | Section index |  Item type    |
         * |       0       |      3        |
         * |       1       |      0        |
         * |       2       |    others     |
         */
        return list.groupBy {
            // Same layout as sortOneDrive, but type 3 leads instead of type 2.
            when (it.type) {
                3 -> 0
                0 -> 1
                else -> 2
            }
        }.toSortedMap().values // Sort by section
                .flatMap {
                    // Sort each section
                    when (this) {
                        NAME_ASC -> it.sortedBy { it.title }
                        NAME_DESC -> it.sortedByDescending { it.title }
                        MODIFY_DATE_ASC -> it.sortedBy { it.modifiedDate }
                        MODIFY_DATE_DESC -> it.sortedByDescending { it.modifiedDate }
                    }
                }
    }
}
