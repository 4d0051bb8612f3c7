/*
 * Models one user's membership in one group, which Jackson reads from JSON and Android components
 * pass around as a Parcelable. The raw type string is kept as it arrives and converted on each
 * read through getTypeInt into the integer codes that isOwner, isCoTeacher, isGroupMember and
 * isPendingMember test. The owner and co-teacher checks also accept separate boolean flags. Group
 * and user details come from the nullable nested objects, with fallback defaults when they are
 * absent. writeToParcel and CREATOR must stay in lockstep, field by field, for a parceled instance
 * to rebuild correctly.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Class to represent a membership - the relationship between a user and a group
 * This object is a one-to-one link between one user and one group
 */
data class GroupMembership(

        override val id: Long,

        @JsonProperty(value = "type")
        var typeString: String?,

        override var hexColor: String?,

        val isSmallGroup: Boolean,

        /**
         * The Group object associated with the membership
         */
        val group: Group? = null,

        /**
         * The User object associated with the membership
         */
        val user: User? = null,

        /**
         * Whether or not the membership is the group owner
         */
        @JsonProperty(value = "is_owner")
        val isGroupOwner: Boolean? = null,

        @JsonProperty(value = "co_teacher")
        val coTeacher: Boolean? = null,

        /**
         * The ID of the associated group
         */
        val groupId: Long? = null,

        var newPostsCount: String? = null

) : Parcelable, LongIdentifiable, GenericClass {
    @JsonIgnore
    fun getUserTypeString() = userTypeString


    /**
     * Delegates to the nested group, so the result is null when the membership was built without
     * one.
     */
    @get:JsonIgnore
    override val name: String? get() {
        return group?.name
    }

    /**
     * Returns -1 when no group is attached. The groupId field is not consulted here.
     */
    @get:JsonIgnore
    override val classId: Long get() {
        return group?.id ?: -1
    }

    /**
     * The count arrives as text. "99+" counts as positive, and a number such as "5" is parsed (5 >
     * 0 gives true). Null or unparsable text such as "abc" becomes 0 and gives false.
     */
    @get:JsonIgnore
    val isNewPostMoreThanZero: Boolean get() {
        return if (newPostsCount == "99+") true else (newPostsCount?.toIntOrNull() ?: 0) > 0
    }

    /**
     * This property is declared in the class body rather than the constructor, so it is left out
     * of copy, equals, hashCode and the parcel. It starts false on every new or unparceled
     * instance.
     */
    var isSelected: Boolean = false

    @get:JsonIgnore
    val groupName: String? get() {
        return group?.name
    }

    /**
     * If the user is not null, then return the userId.
     * Otherwise, return 0.
     *
     * @return the userId if User is defined, otherwise 0
     */
    fun getUserId(): Long = userId

    @get:JsonIgnore
    @get:JvmName("userIdProp") val userId: Long get() {
        return user?.id ?: 0
    }

    /**
     * Like isSelected, these flags are never parceled or compared in equals, and they reset to
     * false on each new instance.
     */
    var approved: Boolean = false
    var declined: Boolean = false

    /**
     * Check whether the GroupMembership object is an admin for the group it represents.
     */
    @get:JsonIgnore
    val isAdmin: Boolean get() {
        // Either check is enough on its own, so a true is_owner flag makes the membership an admin
        // even when typeString names a plain member type.
        return isOwner || isCoTeacher
    }

    @get:JsonIgnore
    val isCoTeacher: Boolean get() {
        // Either the parsed type or the explicit co_teacher JSON flag grants co-teacher status. A
        // null flag counts as false.
        return type == TYPE_CO_TEACHER || coTeacher == true
    }

    @get:JsonIgnore
    val isOwner: Boolean get() {
        // Follows the same pattern for ownership: a type of "owner" or a true is_owner. A null
        // is_owner is treated as false.
        return type == TYPE_OWNER || isGroupOwner == true
    }

    @get:JsonIgnore
    val userName: String?
        get() = user?.name

    @get:JsonIgnore
    @get:JvmName("userTypeStringProp") val userTypeString: String?
        get() = user?.userTypeString

    @get:JsonIgnore
    val isGroupMember: Boolean get() {
        // Unlike isOwner and isCoTeacher, this looks only at the parsed type and ignores the
        // boolean flags.
        return type == TYPE_OWNER || type == TYPE_CO_TEACHER
                || type == TYPE_READ_WRITE_MEMBER || type == TYPE_READ_ONLY_MEMBER
    }

    @get:JsonIgnore
    val isPendingMember get() = type == TYPE_PENDING_MEMBER

    @get:JsonIgnore
    override val classType: String get() {
        return CLASS_TYPE
    }

    /**
     * Recomputed from typeString on every read, so assigning typeString immediately changes every
     * type-based check.
     */
    @get:JsonIgnore
    val type: Int
        get() = getTypeInt(typeString)

    companion object {

        const val DEFAULT_BLUE = "#276bb0" // Darkish blue
        const val STUDENT = "student"
        const val TEACHER = "teacher"

        // ID values for the different type strings
        const val TYPE_OWNER = 0x0
        const val TYPE_CO_TEACHER = 0x1
        const val TYPE_READ_WRITE_MEMBER = 0x2
        const val TYPE_READ_ONLY_MEMBER = 0x3
        const val TYPE_PENDING_MEMBER = 0x4
        const val TYPE_UNKNOWN_MEMBER = 0x194
        const val TYPE_PENDING_MEMBER_CONTROL = 0x64

        // Membership type strings

        const val OWNER = "owner"
        const val CO_TEACHER = "co_teacher"
        const val READ_WRITE_MEMBER = "read_write_member"
        const val READ_ONLY_MEMBER = "read_only_member"
        const val PENDING_MEMBER = "pending_member"
        const val PENDING_MEMBER_CONTROL = "pending_member_control"

        // Default or unknown membership type

        private const val UNKNOWN_MEMBER = "unknown_member"

        private const val CLASS_TYPE = "Group"

        // Builds an owner membership from a bare group. The group's id doubles as the membership
        // id, the color is DEFAULT_BLUE, and user, the flags and groupId stay null. Null input
        // gives null.
        fun fromGroup(group: Group?): GroupMembership? {
            if (group != null) {
                // Owner of the group
                return GroupMembership(group.id, OWNER, DEFAULT_BLUE, group.isSmallGroup, group)
            }
            return null
        }

        @JvmStatic
        fun getTypeInt(typeString: String?): Int {
            return when (typeString) {
                OWNER -> TYPE_OWNER
                CO_TEACHER -> TYPE_CO_TEACHER
                READ_ONLY_MEMBER -> TYPE_READ_ONLY_MEMBER
                READ_WRITE_MEMBER -> TYPE_READ_WRITE_MEMBER
                PENDING_MEMBER -> TYPE_PENDING_MEMBER
                PENDING_MEMBER_CONTROL -> TYPE_PENDING_MEMBER_CONTROL
                else -> TYPE_UNKNOWN_MEMBER
            }
        }

        // Inverse of getTypeInt for the six known codes. Any other value, including
        // TYPE_UNKNOWN_MEMBER itself, is logged through ExceptionLogUtil and mapped to
        // "unknown_member". An unrecognized string therefore comes back as "unknown_member", not
        // as the original text.
        @JvmStatic
        fun getTypeString(type: Int): String {
            return when (type) {
                TYPE_OWNER -> OWNER
                TYPE_CO_TEACHER -> CO_TEACHER
                TYPE_READ_ONLY_MEMBER -> READ_ONLY_MEMBER
                TYPE_READ_WRITE_MEMBER -> READ_WRITE_MEMBER
                TYPE_PENDING_MEMBER -> PENDING_MEMBER
                TYPE_PENDING_MEMBER_CONTROL -> PENDING_MEMBER_CONTROL
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid membership type: $type"))
                    UNKNOWN_MEMBER
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GroupMembership> = object : Parcelable.Creator<GroupMembership> {
            // Reads fields in exactly the order writeToParcel writes them. Each nullable field is
            // preceded by a presence int: 0 means null and nothing more is read for it, otherwise
            // the value follows. For example, an isGroupOwner of false is stored as 1 then 0.
            override fun createFromParcel(parcel: Parcel) = GroupMembership(
                    id = parcel.readLong(),
                    typeString = parcel.readString(),
                    hexColor = parcel.readString(),
                    isSmallGroup = parcel.readInt() != 0,
                    group = if (parcel.readInt() == 0) null else Group.CREATOR.createFromParcel(parcel),
                    user = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                    isGroupOwner = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    coTeacher = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    groupId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    newPostsCount = parcel.readString()
            )

            override fun newArray(size: Int): Array<GroupMembership?> = arrayOfNulls(size)
        }

    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nested group and user write themselves inline after their presence marker. Group.CREATOR
     * and User.CREATOR must therefore consume exactly what their writeToParcel produces, or every
     * later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(typeString)
        dest.writeString(hexColor)
        dest.writeInt(if (isSmallGroup) 1 else 0)

        if (group == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            group.writeToParcel(dest, flags)
        }

        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }

        if (isGroupOwner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isGroupOwner) 1 else 0)
        }

        if (coTeacher == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (coTeacher) 1 else 0)
        }

        if (groupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(groupId)
        }

        dest.writeString(newPostsCount)

    }

    /**
     * Overrides the data-class equality and compares the ten constructor fields, so isSelected,
     * approved and declined never affect the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMembership) return false

        if (id != other.id) return false
        if (typeString != other.typeString) return false
        if (hexColor != other.hexColor) return false
        if (isSmallGroup != other.isSmallGroup) return false
        if (group != other.group) return false
        if (user != other.user) return false
        if (isGroupOwner != other.isGroupOwner) return false
        if (coTeacher != other.coTeacher) return false
        if (groupId != other.groupId) return false
        if (newPostsCount != other.newPostsCount) return false
        return true
    }

    /**
     * Combines the same fields as equals, using the usual 31 multiplier, 0 for nulls and 1 or 0
     * for isSmallGroup. Equal objects therefore always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (typeString?.hashCode() ?: 0)
        result = 31 * result + (hexColor?.hashCode() ?: 0)
        result = 31 * result + (if (isSmallGroup) 1 else 0)
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (isGroupOwner?.hashCode() ?: 0)
        result = 31 * result + (coTeacher?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (newPostsCount?.hashCode() ?: 0)
        return result
    }
}
