/*
 * Converts library item type strings to small integer codes and back, and gives every implementing
 * type a typeInt derived from its own type. Input that neither conversion recognizes is
 * logged through ExceptionLogUtil rather than thrown, and a fallback value is returned.
 */
package com.edmodo.app.model.datastructure.library

import com.edmodo.library.core.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

interface EdmodoLibraryItemType {
    val type: String?

    /**
     * typeInt is recomputed on every read and excluded from Jackson serialization, so it never
     * appears in JSON.
     */
    @get:JsonIgnore
    val typeInt: Int
        get() = getItemTypeInt(type)

    companion object {
        // A null or unrecognized type logs an IllegalArgumentException and returns 404; for
        // example, "quiz_content" gives 5.
        fun getItemTypeInt(type: String?): Int {
            when (type) {
                "folder" -> return 0
                "file" -> return 1
                "link" -> return 2
                "embed" -> return 3
                "assignment" -> return 4
                "quiz_content" -> return 5
                "note" -> return 6
                "shared_item" -> return 7
                "sym_link" -> return 8
                "EdmodoLibraryItem.TYPE_UP_ONE_LEVEL" -> return 9
                "zoom_recording" -> return 10
                "my_drive" -> return 11
                "storage_info" -> return 12
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid library item type: $type"))
                    return 404
                }
            }
        }

        // Only codes 0 through 8 and 10 map back to strings; any other code, including 9, 11, 12
        // and 404, is logged and returns "unknown".
        fun getItemTypeString(itemTypeInt: Int): String {
            val itemTypeString: String
            when (itemTypeInt) {
                0 -> itemTypeString = "folder"
                1 -> itemTypeString = "file"
                2 -> itemTypeString = "link"
                3 -> itemTypeString = "embed"
                4 -> itemTypeString = "assignment"
                5 -> itemTypeString = "quiz_content"
                6 -> itemTypeString = "note"
                7 -> itemTypeString = "shared_item"
                8 -> itemTypeString = "sym_link"
                10 -> itemTypeString = "zoom_recording"
                else -> {
                    itemTypeString = "unknown"
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid library item type."))
                }
            }
            return itemTypeString
        }
    }
}
