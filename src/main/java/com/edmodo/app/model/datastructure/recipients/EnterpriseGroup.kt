/*
 * EnterpriseGroup holds one group record, which Jackson fills from JSON and Android passes between
 * components as a Parcelable. The membershipStatus string is turned into an integer code by
 * getMemberStatusInt, and every role check compares against those codes. writeToParcel and the
 * private Parcel constructor must handle the fields in exactly the same order. Nullable nested
 * objects are preceded by a 0/1 presence flag, so the reader knows whether to build them or to use
 * null.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.groups.GroupListing
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only defaultMembershipType, creatorId and groupUserType have no default, so every caller and the
 * parcel constructor must supply them. The JsonProperty names map wire keys such as "archived"
 * onto the is-prefixed boolean properties.
 */
data class EnterpriseGroup(
    override val id: Long = 0,
    val url: String? = null,
    val status: String? = null,
    val joinUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    var numMembers: Int=0,
    val numSmallGroups: Int =0,
    @JsonProperty("archived")     val isArchived: Boolean = false,
    @JsonProperty("locked")    var isLocked : Boolean =false,
    @JsonProperty("moderate_posts_and_replies")    var isModeratePostsAndReplies : Boolean =false,

    @JsonProperty("enable_gif_attachment")     val isEnableGifAttachment : Boolean =true,

    val defaultMembershipType: String?,
    val creatorId: Long,
    val expectedGroupSize: String? = null,
    @JsonProperty("master_read_only")    val isMasterReadOnly : Boolean = false,
    val parentGroupId: Long=0,
    @JsonProperty("parent_read_only")    val isParentReadOnly : Boolean =false,
    @JsonProperty("parent_cannot_view_posts")    var isParentCannotViewPosts : Boolean =false,
    val backgroundUrl: String? = null,
    val studentChatStatus: String? = null,
    override var groupUserType: String?,
    override  var groupListing: List<GroupListing>? =null,
    var publicCode :String? =null,
    var code : String? =null,
    val memberships: String? = null,
    @JsonProperty("sync_enabled")     val isSyncEnabled : Boolean =false,
    var membershipStatus: String?=null,
    var hexColor: String?=null,
    var images: Group.Images? =null,
    @field:JsonIgnore var newPostsCount: String? = null
) : GroupUserType, LongIdentifiable, Parcelable,
    GenericGroup{

    companion object {
        /**
         * These are the exact membershipStatus strings recognized. Any other spelling, including a
         * change of case, maps to the unknown code.
         */
        private const val OWNER = "owner"
        private const val CO_TEACHER = "co_teacher"
        private const val READ_WRITE_MEMBER = "read_write_member"
        private const val READ_ONLY_MEMBER = "read_only_member"
        private const val PENDING_MEMBER = "pending_member"


        private const val PENDING_MEMBER_CONTROL = "pending_member_control"



        /**
         * Android finds the Parcelable factory through a static CREATOR field, and JvmField
         * exposes it as a plain static field rather than a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EnterpriseGroup> = object : Parcelable.Creator<EnterpriseGroup>{

            override fun createFromParcel(parcel: Parcel): EnterpriseGroup {
                return EnterpriseGroup(parcel)
            }

            override fun newArray(size: Int): Array<EnterpriseGroup?> {
                return arrayOfNulls<EnterpriseGroup?>(size)
            }
        }

        const val TYPE_OWNER = 0
        const val TYPE_CO_TEACHER = 1
        const val TYPE_READ_WRITE_MEMBER = 2
        const val TYPE_READ_ONLY_MEMBER = 3
        const val TYPE_PENDING_MEMBER = 4


        /**
         * This code and the one below are returned by getMemberStatusInt but kept private.
         * isGroupMember and the single-role checks all treat them as non-members.
         */
        private const val TYPE_PENDING_MEMBER_CONTROL = 100


        private const val TYPE_UNKNOWN_MEMBER = 404

        @JvmStatic
        fun getMemberStatusInt(typeString: String?): Int {
            typeString?.let {
                return when (it) {
                    OWNER -> {
                        TYPE_OWNER
                    }
                    CO_TEACHER -> {
                        TYPE_CO_TEACHER
                    }
                    READ_WRITE_MEMBER -> {
                        TYPE_READ_WRITE_MEMBER
                    }
                    READ_ONLY_MEMBER -> {
                        TYPE_READ_ONLY_MEMBER
                    }
                    PENDING_MEMBER -> {
                        TYPE_PENDING_MEMBER
                    }

                    PENDING_MEMBER_CONTROL -> {
                        TYPE_PENDING_MEMBER_CONTROL
                    }
                    else -> {
                        TYPE_UNKNOWN_MEMBER
                    }
                }
            } ?: return TYPE_UNKNOWN_MEMBER
        }
    }
    // The override only passes to the inherited default. It exists so that JsonIgnore can keep
    // Jackson from treating this getter as a serialized property.
    @get:JsonIgnore
    override val groupUserTypeInt: Int get() {
        return super.groupUserTypeInt
    }

    // Both orClassRes overloads delegate unchanged to the inherited defaults.
    override fun orClassRes(
        regularResourceId: Int,
        enterpriseResourceId: Int
    ): Int {
        return super.orClassRes(regularResourceId, enterpriseResourceId)
    }

    override fun orClassRes(resourceId: Int): Int {
        return super.orClassRes(resourceId)
    }

    // A parentGroupId of 0 (the default) means the group has no parent. Any other value, such as
    // 42, marks this group as a small group inside that parent.
    @get:JsonIgnore
    val isSmallGroup get() = parentGroupId != 0L

    // The value "99+" counts as positive, and any other value is parsed as an integer. Null or
    // non-numeric text becomes 0, so "3" is true while "0" and "abc" are false.
    @get:JsonIgnore
    val isNewPostMoreThanZero get() =
        newPostsCount == "99+" || (newPostsCount?.toIntOrNull() ?: 0) > 0


    @get:JsonIgnore
    val headerImage get() = images?.header


    // Each role check maps membershipStatus again, so a change to that field is reflected at once.
    @get:JsonIgnore
    val isAdmin get() = isOwner || isCoTeacher

    @get:JsonIgnore
    val isCoTeacher get() = getMemberStatusInt(membershipStatus) == TYPE_CO_TEACHER
    @get:JsonIgnore
    val isOwner get() = getMemberStatusInt(membershipStatus) == TYPE_OWNER
    @get:JsonIgnore
    val isReadOnly get() = getMemberStatusInt(membershipStatus) == TYPE_READ_ONLY_MEMBER
    // Pending, pending-control and unknown statuses are all excluded, so only the four full roles
    // count as membership.
    @get:JsonIgnore
    val isGroupMember: Boolean get() {
        val type = getMemberStatusInt(membershipStatus)
        return type == TYPE_OWNER ||
                type == TYPE_CO_TEACHER ||
                type == TYPE_READ_WRITE_MEMBER ||
                type == TYPE_READ_ONLY_MEMBER
    }

    @get:JsonIgnore
    val isPendingMember get() = getMemberStatusInt(membershipStatus) == TYPE_PENDING_MEMBER

    // Values are read in the order writeToParcel writes them. Booleans are stored as ints, where
    // any nonzero value means true.
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
    parcel.readLong(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readInt(),
    parcel.readInt(),
    parcel.readInt() != 0,
    parcel.readInt() != 0,
    parcel.readInt() != 0,
    parcel.readInt() != 0,
    parcel.readString(),
    parcel.readLong(),
    parcel.readString(),
    parcel.readInt() != 0,
    parcel.readLong(),
    parcel.readInt() != 0,
    parcel.readInt() != 0,
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    // presence flag, size, then a presence flag before each element
    if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
        // A 0 flag leaves a null slot, which keeps the list the same size as was written.
        if (parcel.readInt() == 0) null else GroupListing.CREATOR.createFromParcel(parcel)
    } as List<GroupListing>,
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readInt()!=0,
    parcel.readString(),
    parcel.readString(),
    if (parcel.readInt() != 0) Group.Images.CREATOR.createFromParcel(parcel) else null,
    parcel.readString())

    // Returns 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int {
    return 0
}

    // Any field added or reordered here must be changed identically in the Parcel constructor, or
    // every later read shifts onto the wrong value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(url)
    parcel.writeString(status)
    parcel.writeString(joinUrl)
    parcel.writeString(title)
    parcel.writeString(description)
    parcel.writeInt(numMembers)
    parcel.writeInt(numSmallGroups)
    // Booleans are written as 1 or 0 to match the int reads on the other side.
    parcel.writeInt(if (isArchived) 1 else 0)
    parcel.writeInt(if (isLocked) 1 else 0)
    parcel.writeInt(if (isModeratePostsAndReplies) 1 else 0)
    parcel.writeInt(if (isEnableGifAttachment) 1 else 0)
    parcel.writeString(defaultMembershipType)
    parcel.writeLong(creatorId)
    parcel.writeString(expectedGroupSize)
    parcel.writeInt(if (isMasterReadOnly) 1 else 0)
    parcel.writeLong(parentGroupId)
    parcel.writeInt(if (isParentReadOnly) 1 else 0)
    parcel.writeInt(if (isParentCannotViewPosts) 1 else 0)
    parcel.writeString(backgroundUrl)
    parcel.writeString(studentChatStatus)
    parcel.writeString(groupUserType)
    // The list is copied into a local because groupListing is a var, and the compiler only
    // smart-casts a stable local after the null check.
    val listings = groupListing
    if (listings == null) {
        // A single 0 flag stands for a null list, and the reader then builds nothing.
        parcel.writeInt(0)
    } else {
        // A flag of 1 is followed by the size, and each element then gets its own flag and body.
        parcel.writeInt(1)
        parcel.writeInt(listings.size)
        for (listing in listings) {
            if (listing == null) {
                parcel.writeInt(0)
                continue
            }
            parcel.writeInt(1)
            listing.writeToParcel(parcel, flags)
        }
    }
    parcel.writeString(publicCode)
    parcel.writeString(code)
    parcel.writeString(memberships)
    parcel.writeInt(if (isSyncEnabled) 1 else 0)
    parcel.writeString(membershipStatus)
    parcel.writeString(hexColor)
    // The images are copied into a local for the same smart-cast reason. The flag and the body are
    // read back through Group.Images.CREATOR.
    val images = images
    if (images == null) {
        parcel.writeInt(0)
    } else {
        parcel.writeInt(1)
        images.writeToParcel(parcel, flags)
    }
    // newPostsCount is the last value, and it is carried in the parcel even though Jackson ignores
    // it.
    parcel.writeString(newPostsCount)
}


}
