/*
 * Holds one group as the server describes it: Jackson fills it from JSON, and it travels between
 * Android components through a Parcel. The primary constructor takes every field. Its defaults
 * derive id from recipientId, and the parent id and name from the nested parentGroup. Three
 * secondary constructors build partial groups with fixed filler values. Derived read-only
 * properties turn the raw strings and counts into answers such as isSmallGroup and
 * defaultMembershipTypeInt. writeToParcel and the companion's CREATOR must read and write the same
 * fields in the same order, with a leading 0 or 1 int for every nullable nested object and list.
 */
package com.edmodo.app.model.datastructure.recipients

import androidx.annotation.IntDef
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.groups.GroupListing
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.page.group.role.Role
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * A data class representing a single group.
 */
@JsonDeserialize
data class Group(
    private val recipientId: Long = 0,
    override val id: Long = recipientId,
    val type: String? = "group",
    override var groupUserType: String?,
    val creatorId: Long,
    var code: String? = null,
    var title: String? = null,
    var description: String? = null,
    var subject: String? = null,
    var startLevel: String? = null,
    var endLevel: String? = null,
    override var hexColor: String? = null,
    val numMembers: Int,
    @JsonProperty("parent_read_only") val isParentReadOnly: Boolean = false,
    @JsonProperty("parent_cannot_view_posts") var isParentCannotViewPosts: Boolean = false,
    @JsonProperty("archived") val isArchived: Boolean = false,
    @JsonProperty("locked") var isLocked: Boolean = false,
    @JsonProperty("sync_enabled") val isSyncEnabled: Boolean = false,
    @JsonProperty("moderate_posts_and_replies") var isModeratePostsAndReplies: Boolean = false,
    @JsonProperty("enable_gif_attachment") var isEnableGifAttachment: Boolean = true,
    var defaultMembershipType: String?,
    private val parentGroup: ParentGroupSimple? = null,
    val parentGroupId: Long = parentGroup?.id ?: 0,
    val parentGroupName: String = parentGroup?.title ?: "",
    val numSmallGroups: Int,
    val groupVersion: Int,
    val owners: List<User?>? = emptyList(),
    var images: Images? = null,
    @JsonIgnore
    var groupUserRole: Role? = null,
    override var groupListing: List<GroupListing?>? = null,
    val groupAllowAnyone: Boolean? = null
) : NotificationTarget, com.edmodo.app.model.datastructure.recipients.GroupUserType, BaseRecipient, LongIdentifiable, GenericClass, GenericGroup {

    companion object {
        // int constants for the group user type
        const val GROUP_USER_TYPE_STUDENT: Int = 0
        const val GROUP_USER_TYPE_TEACHER: Int = 1
        const val GROUP_USER_TYPE_ALL: Int = 2
        const val GROUP_USER_TYPE_UNKNOWN: Int = -1

        // string constants used to determine group user type from
        // server data
        const val GROUP_USER_TYPE_STRING_STUDENT: String = "student"
        const val GROUP_USER_TYPE_STRING_TEACHER: String = "teacher"
        const val GROUP_USER_TYPE_STRING_UNKNOWN: String = "unknown"

        // constants for the default membership type
        const val MEMBERSHIP_READ_WRITE = 0
        const val MEMBERSHIP_READ_ONLY = 1
        const val MEMBERSHIP_STRING_READ_WRITE = "read_write_member"
        const val MEMBERSHIP_STRING_READ_ONLY = "read_only_member"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Group> {
            // Rebuilds a Group by reading values in exactly the order writeToParcel wrote them.
            // Adding, removing or reordering a field on one side without the other shifts every
            // later read.
            override fun createFromParcel(source: Parcel): Group {
                // Kotlin evaluates these named arguments top to bottom, so the line order below is
                // the read order. Because id, parentGroupId and parentGroupName are passed
                // explicitly, their defaults from recipientId and parentGroup do not apply, and
                // the written values come back unchanged.
                return Group(
                    recipientId = source.readLong(),
                    id = source.readLong(),
                    type = source.readString(),
                    groupUserType = source.readString(),
                    creatorId = source.readLong(),
                    code = source.readString(),
                    title = source.readString(),
                    description = source.readString(),
                    subject = source.readString(),
                    startLevel = source.readString(),
                    endLevel = source.readString(),
                    hexColor = source.readString(),
                    numMembers = source.readInt(),
                    isParentReadOnly = source.readInt() != 0,
                    isParentCannotViewPosts = source.readInt() != 0,
                    isArchived = source.readInt() != 0,
                    isLocked = source.readInt() != 0,
                    isSyncEnabled = source.readInt() != 0,
                    isModeratePostsAndReplies = source.readInt() != 0,
                    isEnableGifAttachment = source.readInt() != 0,
                    defaultMembershipType = source.readString(),
                    parentGroup = if (source.readInt() == 0) null else ParentGroupSimple.CREATOR.createFromParcel(source),
                    parentGroupId = source.readLong(),
                    parentGroupName = source.readString()!!,
                    numSmallGroups = source.readInt(),
                    groupVersion = source.readInt(),
                    owners = if (source.readInt() == 0) null else {
                        (0 until source.readInt()).map {
                            // Each entry carries its own 0 or 1 flag, so null entries survive the
                            // round trip; the list is rebuilt as a java.util.ArrayList.
                            if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source)
                        }.toCollection(java.util.ArrayList())
                    },
                    images = if (source.readInt() == 0) null else Images.CREATOR.createFromParcel(source),
                    groupUserRole = source.readParcelable(Group::class.java.classLoader),
                    groupListing = if (source.readInt() == 0) null else {
                        (0 until source.readInt()).map {
                            // Same scheme as owners: a presence flag, then the size, then a flag
                            // and payload for each entry.
                            if (source.readInt() == 0) null else GroupListing.CREATOR.createFromParcel(source)
                        }.toCollection(java.util.ArrayList())
                    },
                    groupAllowAnyone = if (source.readInt() == 0) null else source.readInt() != 0
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
        }

        /**
         * Returns the string constant of the user role based on the
         * given type.
         *
         * @param groupUserType The type of the group user
         *
         * @return The string representation of this type
         */
        @JvmStatic
        fun getGroupUserTypeString(groupUserType: Int): String? {
            // Pure delegation; the Int-to-String mapping lives in GroupUserType.
            return com.edmodo.app.model.datastructure.recipients.GroupUserType.getGroupUserTypeString(groupUserType)
        }

        /**
         * Returns the resource id for the either group or class
         * based string resource.
         *
         * @param typeInt      The userType of the group
         * @param resId        The resId passed on for the group user type
         * @param defaultValue The fallback resId, the same as resId if omitted
         * @return The resource identifier of the correct string
         */
        @JvmStatic
        @JvmOverloads
        fun groupOrClassRes(typeInt: Int, resId: Int, defaultValue: Int = resId): Int {
            // defaultValue falls back to resId through the default argument, and @JvmOverloads
            // also gives Java callers a three-argument form without it.
            return com.edmodo.app.model.datastructure.recipients.GroupUserType.groupOrClassRes(typeInt, resId, defaultValue)
        }
    }

    /**
     * Constructs group object with only a group user type of the user in the group and group version.
     *
     * @param groupUserType the group user type: student, teacher, or unknown
     * @param groupVersion  the group version
     */
    constructor(groupUserType: Int, groupVersion: Int) : this(
        id = 0,
        groupUserType = getGroupUserTypeString(groupUserType),
        creatorId = 0,
        numMembers = 0,
        defaultMembershipType = MEMBERSHIP_STRING_READ_WRITE,
        parentGroupId = 0,
        numSmallGroups = 0,
        groupVersion = groupVersion
    )

    /**
     * Constructs small group object with only group id and small group title.
     *
     * @param id - long, small group id
     * @param title - string, small group title
     */
    constructor(id: Long, title: String?) : this(
        id = id,
        groupUserType = "unknown",
        creatorId = -1,
        title = title,
        numMembers = -1,
        defaultMembershipType = MEMBERSHIP_STRING_READ_WRITE,
        parentGroupId = -1,
        numSmallGroups = -1,
        groupVersion = -1
    )

    /**
     * Constructs group object with id, type, title, color and the parent read only flag.
     */
    constructor(id: Long, type: String?, title: String?, hexColor: String?, isParentReadOnly: Boolean) : this(
        id = id,
        type = type,
        groupUserType = "unknown",
        creatorId = -1,
        title = title,
        hexColor = hexColor,
        numMembers = -1,
        isParentReadOnly = isParentReadOnly,
        defaultMembershipType = MEMBERSHIP_STRING_READ_WRITE,
        parentGroupId = -1,
        numSmallGroups = -1,
        groupVersion = -1
    )

    // The recipient name is the group title, so it is null whenever title is.
    @get:JsonIgnore
    override val name: String? get() = title

    // Always 1 for a group.
    @get:JsonIgnore
    override val recipientType: Int get() = 1

    // classId and classType expose the group id and the raw groupUserType string under the
    // GenericClass names.
    @get:JsonIgnore
    override val classId: Long
        get() = id

    @get:JsonIgnore
    override val classType: String?
        get() = groupUserType

    // Any nonzero parentGroupId counts. The -1 stored by the two secondary constructors that take
    // an id also makes this true, while the 0 from the (groupUserType, groupVersion) constructor
    // makes it false.
    @get:JsonIgnore
    val isSmallGroup: Boolean
        get() = parentGroupId != 0L

    // Null when images is null or its header is null; cardImage below follows the same rule for
    // card.
    @get:JsonIgnore
    val headerImage: String?
        get() = images?.header

    @get:JsonIgnore
    val cardImage: String?
        get() = images?.card

    // True only when groupVersion is exactly 2 and groupUserTypeInt, supplied through the
    // GroupUserType interface, equals GROUP_USER_TYPE_TEACHER. Version 1 or 3, or a student group,
    // gives false.
    @get:JsonIgnore
    val isNewGroupVersion: Boolean
        get() = groupVersion == 2 && groupUserTypeInt == GROUP_USER_TYPE_TEACHER

    // An empty string counts as no image, so one non-empty value of the two is enough.
    @get:JsonIgnore
    val isHasImage: Boolean
        get() = !headerImage.isNullOrEmpty() || !cardImage.isNullOrEmpty()

    // The safe call skips null entries, and a null owners list yields false rather than throwing.
    fun isOwner(id: Long): Boolean = owners?.any { it?.id == id } == true

    // Null when owners is null, empty, or starts with a null entry.
    val owner: User?
        get() = owners?.firstOrNull()

    /**
     * Returns true if this is a parent group, false otherwise
     */
    val isParentGroup: Boolean get() {
        // Compares the raw type string, so the default "group" gives false.
        return type == "parent_group"
    }

    // Maps the server string to the int constants. Null or any other string falls to 0, the same
    // value as MEMBERSHIP_READ_WRITE, so unknown input reads as read-write.
    @get:JsonIgnore
    val defaultMembershipTypeInt: Int
        get() = when (defaultMembershipType) {
            MEMBERSHIP_STRING_READ_ONLY -> MEMBERSHIP_READ_ONLY
            MEMBERSHIP_STRING_READ_WRITE -> MEMBERSHIP_READ_WRITE
            else -> 0
        }

    /**
     * Id and title of the parent group.
     */
    data class ParentGroupSimple(
        val id: Long,
        val title: String?
    ) : Parcelable {

        /**
         * Returns 0 because the parcel holds only plain values and no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes id then title, and CREATOR below reads them back in that order. Group writes
         * these fields only after its own presence flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ParentGroupSimple> {
                // Mirrors writeToParcel: a long, then a nullable string.
                override fun createFromParcel(source: Parcel): ParentGroupSimple {
                    return ParentGroupSimple(
                        id = source.readLong(),
                        title = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<ParentGroupSimple?> = arrayOfNulls(size)
            }
        }
    }

    // Card and header image strings, read through the cardImage and headerImage properties of
    // Group.
    data class Images(
        val card: String?,
        val header: String?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Card goes before header, and the CREATOR below must keep that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(card)
            parcel.writeString(header)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Images> {
                override fun createFromParcel(source: Parcel): Images {
                    return Images(
                        card = source.readString(),
                        header = source.readString()
                    )
                }

                override fun newArray(size: Int): Array<Images?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Writes every constructor field in the order CREATOR reads them. Both recipientId and id are
    // written because an explicitly passed id can differ from recipientId.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(recipientId)
        parcel.writeLong(id)
        parcel.writeString(type)
        parcel.writeString(groupUserType)
        parcel.writeLong(creatorId)
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(subject)
        parcel.writeString(startLevel)
        parcel.writeString(endLevel)
        parcel.writeString(hexColor)
        parcel.writeInt(numMembers)
        // Booleans go out as 1 or 0 ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isParentReadOnly) 1 else 0)
        parcel.writeInt(if (isParentCannotViewPosts) 1 else 0)
        parcel.writeInt(if (isArchived) 1 else 0)
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeInt(if (isSyncEnabled) 1 else 0)
        parcel.writeInt(if (isModeratePostsAndReplies) 1 else 0)
        parcel.writeInt(if (isEnableGifAttachment) 1 else 0)
        parcel.writeString(defaultMembershipType)
        // A nullable object is written either as 0 alone, or as 1 followed by the object's own
        // fields. This matches the reader's readInt() == 0 check before it calls the nested
        // CREATOR.
        parentGroup.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // These are written separately from parentGroup, so values set directly in a constructor,
        // like the secondary constructors' -1, survive even when parentGroup is null.
        parcel.writeLong(parentGroupId)
        parcel.writeString(parentGroupName)
        parcel.writeInt(numSmallGroups)
        parcel.writeInt(groupVersion)
        // A list takes three layers: a presence flag, the size, then a flag for each entry. For
        // example, owners [userA, null] writes 1, 2, 1, userA's fields, 0, and a null list writes
        // just 0.
        owners.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    if (item == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        item.writeToParcel(parcel, flags)
                    }
                }
            }
        }
        images.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // Jackson skips groupUserRole, but it still travels in the parcel. writeParcelable copes
        // with null itself, and the reader restores the role with Group's class loader.
        parcel.writeParcelable(groupUserRole, flags)
        // Same list scheme as owners, with each non-null GroupListing writing its own fields.
        groupListing.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    if (item == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        item.writeToParcel(parcel, flags)
                    }
                }
            }
        }
        // The nullable Boolean needs two ints: 0 for null, or 1 followed by 1 or 0 for the value.
        // So null, false and true become 0, then 1,0, then 1,1.
        groupAllowAnyone.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    /**
     * The group user type codes (-1 unknown, 0 student, 1 teacher) as an IntDef for Int parameters:
     * `@Group.GroupUserType groupUserType: Int`. Inside Group the interface of the same name is
     * written with its package.
     */
    @IntDef(-1, 0, 1)
    @Retention(AnnotationRetention.SOURCE)
    annotation class GroupUserType
}
