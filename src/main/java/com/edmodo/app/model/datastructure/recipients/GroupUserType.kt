/*
 * Translates a member's group user type between its JSON string form and an int code, and picks
 * string resource ids by that code. Implementers supply only the groupUserType string.
 * groupUserTypeInt derives the code from it on every read, and both orClassRes overloads pass that
 * code to the companion's groupOrClassRes. The codes -1, 0 and 1 stand for "unknown", "student"
 * and "teacher". For code 0, group wording ids are swapped for class wording ids; code 1 keeps the
 * id, and any other code gets a fallback.
 */
package com.edmodo.app.model.datastructure.recipients

import android.content.res.Resources
import com.edmodo.app.entity.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

interface GroupUserType {
    /**
     * Nullable raw value as received; null and any unrecognized text both read back as code 0
     * through groupUserTypeInt.
     */
    var groupUserType: String?

    val groupUserTypeInt: Int
        /**
         * Keeps the derived code out of Jackson serialization, so only the groupUserType string is
         * written and read; the code is recomputed from that string on each access.
         */
        @JsonIgnore
        get() = getGroupUserTypeInt(groupUserType)

    /**
     * Uses the given id as its own fallback, so a code outside 0 and 1 yields resId unchanged.
     */
    fun orClassRes(resId: Int): Int {
        return groupOrClassRes(groupUserTypeInt, resId)
    }

    /**
     * Same lookup, but codes other than 0 and 1, such as -1 for "unknown", return defaultValue
     * instead of resId; for example, code -1 with defaultValue D returns D.
     */
    fun orClassRes(resId: Int, defaultValue: Int): Int {
        return groupOrClassRes(groupUserTypeInt, resId, defaultValue)
    }

    companion object {

        // -1 = unknown, 0 = student, 1 = teacher; any other string falls back to 0
        fun getGroupUserTypeInt(groupUserType: String?): Int {
            // This is not an exact inverse of getGroupUserTypeString: null or any unmatched text
            // gives 0, which converts back to "student", so the original text is lost.
            when (groupUserType) {
                "unknown" -> return -1
                "student" -> return 0
                "teacher" -> return 1
                else -> return 0
            }
        }

        /**
         * Code 2 yields null silently, while any other unlisted code is reported through
         * ExceptionLogUtil before null is returned.
         */
        fun getGroupUserTypeString(groupUserType: Int): String? {
            when (groupUserType) {
                -1 -> return "unknown"
                0 -> return "student"
                1 -> return "teacher"
                2 -> return null
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid group user type."))
                    return null
                }
            }
        }

        /**
         * For students, returns the class counterpart of a group string id (or the given id if none exists).
         * Teachers keep the given id; any other type gets the default id.
         */
        fun groupOrClassRes(typeInt: Int, resId: Int, defaultValue: Int = resId): Int {
            // The outer branch selects by code and the inner branch by resource id, so only code 0
            // consults the mapping table.
            return when (typeInt) {
                0 -> when (resId) {
                    R.string.archive_group -> R.string.archive_class
                    R.string.create_group -> R.string.create_class
                    R.string.update_group_success -> R.string.update_class_success
                    R.string.update_group_error -> R.string.update_class_error
                    R.string.group_settings -> R.string.class_settings
                    R.string.group_has_been_archived -> R.string.class_has_been_archived
                    R.string.archive_group_error -> R.string.archive_class_error
                    R.string.group_has_been_deleted -> R.string.class_has_been_deleted
                    R.string.delete_group_error -> R.string.delete_class_error
                    R.string.withdraw_group_error -> R.string.withdraw_class_error
                    R.string.withdraw_group_success -> R.string.withdraw_class_success
                    R.string.withdraw_from_group -> R.string.withdraw_from_class
                    R.string.group_user_type_group -> R.string.group_user_type_class
                    R.string.remove_student_from_group -> R.string.remove_student_from_class
                    R.string.remove_teacher_from_group -> R.string.remove_teacher_from_class
                    R.string.delete_group -> R.string.delete_class
                    R.string.groups -> R.string.classes
                    R.string.remove_group_member -> R.string.remove_class_member
                    R.string.unarchive_group -> R.string.unarchive_class
                    R.string.confirm_delete_group_msg -> R.string.confirm_delete_class_msg
                    R.string.group_code -> R.string.class_code
                    R.string.join_group -> R.string.join_class
                    R.string.group_code_copied -> R.string.class_code_copied
                    R.string.archive_group_message -> R.string.archive_class_message
                    R.string.select_group_color -> R.string.select_class_color
                    R.string.edit_group_color -> R.string.edit_class_color
                    R.string.edit_group_image -> R.string.edit_class_image
                    // These three ids map to themselves, so they pass through unchanged without
                    // reaching the else branch and its missing-mapping log.
                    R.string.small_group_settings -> R.string.small_group_settings
                    R.string.delete_small_group -> R.string.delete_small_group
                    R.string.archive_small_group -> R.string.archive_small_group
                    R.string.reset_group_code -> R.string.reset_class_code
                    R.string.reset_group_code_success -> R.string.reset_class_code_success
                    R.string.reset_group_code_error -> R.string.reset_class_code_error
                    R.string.lock_group_code -> R.string.lock_class_code
                    R.string.unlock_group_code -> R.string.unlock_class_code
                    R.string.lock_group_success -> R.string.lock_class_success
                    R.string.unlock_group_success -> R.string.unlock_class_success
                    R.string.lock_group_error -> R.string.lock_class_error
                    R.string.unlock_group_error -> R.string.unlock_class_error
                    R.string.group_code_description -> R.string.class_code_description
                    R.string.add_group_image -> R.string.add_class_image
                    R.string.group_invite_share_group_code -> R.string.group_invite_share_class_code
                    R.string.group_invite_share_group_code_tips -> R.string.group_invite_share_class_code_tips
                    R.string.group_invite_button_lock_tips -> R.string.class_invite_button_lock_tips
                    R.string.group_invite_button_unlock_tips -> R.string.class_invite_button_unlock_tips
                    R.string.group_invite_button_unlock_tips_bold -> R.string.class_invite_button_unlock_tips_bold
                    R.string.group_member_gif_picker -> R.string.class_member_gif_picker
                    R.string.no_group_members_yet -> R.string.no_members_yet
                    R.string.no_group_members_invite_tips -> R.string.no_members_invite_tips
                    R.string.create_group_error -> R.string.create_class_error
                    R.string.group_successful_archived -> R.string.class_successful_archived
                    R.string.successfully_created_x_group -> R.string.successfully_created_x_class
                    else -> {
                        try {
                            // Resolves the id's resource name through the app-wide Resources only
                            // to make the logged message readable; this lookup runs on every call
                            // with an unmapped id.
                            val resName = AppCore.getInstance().getResources().getResourceName(resId)
                            ExceptionLogUtil.log(IllegalArgumentException("Class string isn't found for: $resName"))
                        } catch (e: Resources.NotFoundException) {
                            // no resource name available, nothing to log
                        }
                        // Falls back to the group wording id whether or not the name lookup and
                        // log succeeded.
                        resId
                    }
                }
                // Code 1 always keeps the given id and ignores defaultValue.
                1 -> resId
                else -> defaultValue
            }
        }
    }
}
