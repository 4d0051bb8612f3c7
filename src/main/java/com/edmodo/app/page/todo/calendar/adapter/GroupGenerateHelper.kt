/*
 * Sorts a set of recipient groups and users into one of five name types. It then turns that type
 * into a display label and tells the UI whether to show user avatars or a class color. Callers
 * pass the result of generateClassType back into generateClassName and the two need checks, so the
 * private constants tie these steps together. Null lists count as empty throughout.
 */
package com.edmodo.app.page.todo.calendar.adapter

import android.content.Context

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.Check

import kotlin.jvm.JvmStatic

object GroupGenerateHelper {
    private const val NAME_MULTI_GROUPS_AND_USERS = 0
    private const val NAME_SINGLE_GROUP = 1
    private const val NAME_SINGLE_USER = 2
    private const val NAME_MULTI_USERS = 3
    private const val NAME_EMPTY = 4

    @JvmStatic
    fun generateClassType(groups: List<Group?>?, users: List<User?>?): Int {
        val groupCount = getSize(groups)
        val usersCount = getSize(users)
        // Order matters here: any group plus any user, or two or more groups, gives the multi
        // type. For example, 1 group and 0 users gives a single group, 0 groups and 3 users gives
        // multiple users, and 0 and 0 falls through to empty.
        return when {
            groupCount > 0 && usersCount > 0 -> NAME_MULTI_GROUPS_AND_USERS
            groupCount > 1 -> NAME_MULTI_GROUPS_AND_USERS
            groupCount == 1 -> NAME_SINGLE_GROUP
            groupCount == 0 && usersCount == 1 -> NAME_SINGLE_USER
            groupCount == 0 && usersCount > 1 -> NAME_MULTI_USERS
            else -> NAME_EMPTY
        }
    }

    @JvmStatic
    fun generateClassName(context: Context, recipientGroups: List<Group?>?,
                          recipientUsers: List<User?>?, joinedGroups: List<Long?>?, classType: Int): String {
        val groupCount = getSize(recipientGroups)
        val usersCount = getSize(recipientUsers)
        return when (classType) {
            NAME_MULTI_GROUPS_AND_USERS -> {
                val className = getClassName(recipientGroups, joinedGroups)
                // The number is everyone except the named class. For example, 2 groups and 3 users
                // give the chosen class name plus 4.
                context.resources.getString(R.string.whats_due_classname_multi_groups_and_students,
                        className, groupCount + usersCount - 1)
            }
            NAME_SINGLE_GROUP -> getClassName(recipientGroups, joinedGroups)
            NAME_SINGLE_USER -> getUserName(recipientUsers)
            NAME_MULTI_USERS -> context.resources.getQuantityString(R.plurals.x_students, usersCount, usersCount)
            else -> ""
        }
    }

    private fun getSize(list: List<*>?): Int {
        return list?.size ?: 0
    }

    /**
     * Unknown or null listing types map to an empty string.
     */
    @JvmStatic
    fun generateGroupLevelName(listingType: String?): String =
            when (listingType) {
                "public_type" -> Edmodo.getStringById(R.string.public_type)
                "district_type" -> Edmodo.getStringById(R.string.district)
                "enterprise_type" -> Edmodo.getStringById(R.string.org)
                "school_type" -> Edmodo.getStringById(R.string.school)
                else -> ""
            }

    /**
     * Prefers the first named group whose id appears in joinedGroups. Failing that, it uses the
     * first group with any non-empty name, or returns an empty string if no group has a name.
     */
    private fun getClassName(groups: List<Group?>?, joinedGroups: List<Long?>?): String {
        var name = ""
        if (getSize(groups) <= 0) {
            return name
        }
        var firstValidName = ""
        val filteredGroup = joinedGroups?.filterNotNull()?.toHashSet()
        for (group in groups!!) {
            if (firstValidName.isEmpty() && !group?.name.isNullOrEmpty()) {
                firstValidName = group?.name ?: ""
            }
            if (filteredGroup?.contains(group?.id) == true && !group?.name.isNullOrEmpty()) {
                name = group?.name ?: ""
                break
            }
        }
        if (name.isEmpty() && firstValidName.isNotEmpty()) {
            name = firstValidName
        }
        return name
    }

    /**
     * Returns the first non-empty user name in list order, or an empty string.
     */
    private fun getUserName(users: List<User?>?): String {
        var name = ""
        if (getSize(users) <= 0) {
            return name
        }
        val iterator = users?.iterator()
        while (iterator?.hasNext() == true) {
            val user = iterator.next()
            if (!Check.isNullOrEmpty(user?.name)) {
                name = user?.name ?: ""
                break
            }
        }
        return name
    }

    @JvmStatic
    fun needShowUserAvatars(type: Int): Boolean {
        // Avatars go with the user-only types and class color with the types that name a group, so
        // the empty type shows neither.
        return type == NAME_SINGLE_USER || type == NAME_MULTI_USERS
    }

    @JvmStatic
    fun needShowClassColor(type: Int): Boolean {
        return type == NAME_MULTI_GROUPS_AND_USERS || type == NAME_SINGLE_GROUP
    }

}
