package com.edmodo.app.model

import android.content.res.Resources

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.ExceptionLogUtil

/**
 * Util class for changing library strings to backpack strings for students.
 */
object LibraryUserType {

    /**
     * Returns library related string resource id depending on the current user type.
     *
     * @param libraryId string res id
     * @return string res id
     */
    @JvmStatic
    fun libraryOrBackpackRes(libraryId: Int): Int {
        val userType = AppSession.getCurrentUserType()
        return libraryOrBackpackRes(userType, libraryId)
    }

    /**
     * Returns library related string resource id depending on user type.
     * User type 1 keeps the given library id, user type 2 gets the matching backpack id
     * (or the given library id when no backpack string is known), any other type gets defaultStringId.
     *
     * @param userType user type
     * @param libraryId string res id
     * @param defaultStringId id to return for user types other than 1 and 2
     * @return string res id
     */
    @JvmStatic
    fun libraryOrBackpackRes(userType: Int, libraryId: Int, defaultStringId: Int = libraryId): Int {
        if (userType == 1) {
            return libraryId
        }
        if (userType != 2) {
            return defaultStringId
        }

        return when (libraryId) {
            R.string.library -> R.string.backpack
            R.string.file_from_library -> R.string.file_from_backpack
            R.string.save_to_library -> R.string.save_to_backpack
            R.string.save_to_your_library -> R.string.save_to_your_backpack
            R.string.attach_a_library_item -> R.string.attach_a_backpack_item
            R.string.from_my_library -> R.string.from_my_backpack
            R.string.x_downloaded_to_library -> R.string.x_downloaded_to_backpack
            R.string.no_library_items -> R.string.no_backpack_items
            R.string.no_library_items_found -> R.string.no_backpack_items_found
            else -> {
                try {
                    val libraryName = Edmodo.getInstance().resources.getResourceName(libraryId)
                    ExceptionLogUtil.log(IllegalArgumentException("Library string isn't found for: $libraryName"))
                } catch (ignored: Resources.NotFoundException) {
                }
                libraryId
            }
        }
    }
}
