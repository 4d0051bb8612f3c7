/*
 * Maps the membership type strings sent by the server to integer codes, and answers membership
 * questions for any class that stores such a string. isGroupMember and isPendingMember both read
 * the string through getTypeString and classify it with getTypeInt, so an implementer only has to
 * supply the accessor pair.
 */
package com.edmodo.app.model.datastructure.groups

import com.fasterxml.jackson.annotation.JsonIgnore

interface GroupMemberType {

    var typeString: String?

    /**
     * True for the owner, co-teacher, read-write and read-only codes. Pending, pending-control and
     * unrecognized strings all give false. JsonIgnore keeps Jackson from treating it as a
     * property.
     */
    @get:JsonIgnore
    val isGroupMember: Boolean get() {
        val type = getTypeInt(typeString)
        return type == TYPE_OWNER || type == TYPE_CO_TEACHER || type == TYPE_READ_WRITE_MEMBER || type == TYPE_READ_ONLY_MEMBER
    }

    @get:JsonIgnore
    val isPendingMember: Boolean get() {
        return getTypeInt(typeString) == TYPE_PENDING_MEMBER
    }

    companion object {

        const val TYPE_OWNER = 0x0
        const val TYPE_CO_TEACHER = 0x1
        const val TYPE_READ_WRITE_MEMBER = 0x2
        const val TYPE_READ_ONLY_MEMBER = 0x3
        const val TYPE_PENDING_MEMBER = 0x4
        const val TYPE_UNKNOWN_MEMBER = 0x194
        const val TYPE_PENDING_MEMBER_CONTROL = 0x64

        const val OWNER = "owner"
        const val CO_TEACHER = "co_teacher"
        const val READ_WRITE_MEMBER = "read_write_member"
        const val READ_ONLY_MEMBER = "read_only_member"
        const val PENDING_MEMBER = "pending_member"
        const val PENDING_MEMBER_CONTROL = "pending_member_control"

        private const val UNKNOWN_MEMBER = "unknown_member"

        /**
         * Matching is exact and case-sensitive. Null or any unlisted string, such as "Owner",
         * falls through to TYPE_UNKNOWN_MEMBER.
         */
        fun getTypeInt(typeString: String?): Int = when (typeString) {
            OWNER -> TYPE_OWNER
            CO_TEACHER -> TYPE_CO_TEACHER
            READ_ONLY_MEMBER -> TYPE_READ_ONLY_MEMBER
            READ_WRITE_MEMBER -> TYPE_READ_WRITE_MEMBER
            PENDING_MEMBER -> TYPE_PENDING_MEMBER
            PENDING_MEMBER_CONTROL -> TYPE_PENDING_MEMBER_CONTROL
            else -> TYPE_UNKNOWN_MEMBER
        }
    }
}
