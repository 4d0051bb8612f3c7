/*
 * Converts between user-type strings, integer codes 1–7 and localized display labels. An
 * implementer supplies only userTypeString. userType and the isParent, isStudent and isTeacher
 * flags are computed from it on every read through getUserTypeInt. JsonIgnore keeps these computed
 * getters out of Jackson serialization. The companion functions can be called without an instance.
 */
package com.edmodo.app.model.datastructure.recipients

import com.edmodo.app.entity.R
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * 包含用户类型相关的接口。
 */
interface UserType {
    /**
     * 返回用户类型字符串。
     *
     */
    val userTypeString: String?

    /**
     * 返回用户类型。
     *
     */
    @get:JsonIgnore
    val userType: Int
        get() = getUserTypeInt(userTypeString)

    /**
     * 返回该用户是否为家长。
     *
     */
    @get:JsonIgnore
    val isParent: Boolean
        get() = userType == 3

    /**
     * 返回该用户是否为学生。
     *
     */
    @get:JsonIgnore
    val isStudent: Boolean
        get() = userType == 2

    /**
     * 返回该用户是否为老师。
     *
     */
    @get:JsonIgnore
    val isTeacher: Boolean
        get() = userType == 1

    companion object {
        /**
         * 将用户类型字符串转为 Integer。
         *
         */
        fun getUserTypeInt(userType: String?): Int {
            // 0 means unknown. It is kept for a null input and for any string not listed below.
            // Matching is exact and case-sensitive, so "Teacher" gives 0.
            var bUserType = 0
            if (userType != null) {
                bUserType = when (userType) {
                    "teacher" -> 1
                    "student" -> 2
                    "parent" -> 3
                    "school_admin" -> 4
                    "district_admin" -> 5
                    "administrator" -> 6
                    "publisher" -> 7
                    else -> 0
                }
            }

            return bUserType
        }

        /**
         * 返回用户类型显示文字。
         *
         */
        fun getUserTypeLocalizedString(userType: Int): String {
            // Any code outside 1..7, including 0, gets the unknown label.
            return when (userType) {
                2 -> AppCore.getStringById(R.string.student)
                3 -> AppCore.getStringById(R.string.parent)
                1 -> AppCore.getStringById(R.string.teacher)
                4 -> AppCore.getStringById(R.string.school_admin)
                5 -> AppCore.getStringById(R.string.district_admin)
                6 -> AppCore.getStringById(R.string.administrator)
                7 -> AppCore.getStringById(R.string.publisher)
                else -> AppCore.getStringById(R.string.unknown)
            }

        }

        /**
         * 用户管理员，显示文字
         *
         */
        fun getAdminTypeLocalizedString(institution: String): String {
            // The checks run in order and match substrings. A value that contains both
            // "enterprise_accounts" and "schools" gets the org admin label, and "districts"
            // matches "district". When nothing matches, the result is an empty string, not the
            // unknown label.
            return when {
                institution.contains("enterprise_accounts") -> AppCore.getStringById(R.string.org_admin)
                institution.contains("district") -> AppCore.getStringById(R.string.district_admin)
                institution.contains("schools") -> AppCore.getStringById(R.string.school_admin)
                else -> ""
            }
        }

        /**
         * 返回用户类型字符串。
         *
         */
        fun getUserTypeString(userType: Int): String {
            // This is the inverse of getUserTypeInt for 1..7. Any other code gives "unknown",
            // which getUserTypeInt turns back into 0.
            return when (userType) {
                2 -> "student"
                3 -> "parent"
                1 -> "teacher"
                4 -> "school_admin"
                5 -> "district_admin"
                6 -> "administrator"
                7 -> "publisher"

                else -> "unknown"
            }
        }
    }
}
