/*
 * Models a community recipient that can be built from JSON, from either of two secondary
 * constructors, or from an Android Parcel. Its kind arrives either as a numeric code or as a JSON
 * "type" string: the type getter prefers the string and falls back to the number, and typeText
 * maps that result back to a string. Unless given, entityId and name are derived from recipientId,
 * id and title. writeToParcel and Creator must handle the same fields in the same order, including
 * the presence flags for nullable values.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.StringIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Defaults are evaluated in parameter order. entityId uses recipientId when it is positive,
 * otherwise id parsed as a Long, otherwise 0. For example, recipientId 0 with id "123" gives 123,
 * and id "abc" gives 0. name defaults to title.
 */
@JsonDeserialize
data class Community constructor(
    private val typeInt: Int,
    override val id: String?,
    private val recipientId: Long,
    private val title: String?,
    override val avatars: UserAvatars?,
    val isPremium: Boolean,
    val city: String?,
    val state: String?,
    @field:JsonProperty("type")
    val typeString: String? = null,
    val entityId: Long = if (recipientId > 0) recipientId else id?.toLongOrNull() ?: 0,
    override val name: String? = title,
    var communityName: String? = null,
    @field:JsonIgnore
    var isAnnouncementEnable: Boolean = false,
    @field:JsonIgnore
    var administratorId: Long? = null
) : Parcelable, BaseRecipient, StringIdentifiable, UserAvatars.Simple {

    /**
     * The numeric codes and the JSON strings are not one-to-one. The parent and public district
     * and school codes have no string. Two strings each map to the district code, and two map to
     * the school code.
     */
    companion object {
        const val TYPE_PUBLISHER_COMMUNITY = 0
        const val TYPE_SUBJECT_COMMUNITY = 1
        const val TYPE_DISTRICT = 2
        const val TYPE_PUBLIC_DISTRICT = 3
        const val TYPE_PARENT_DISTRICT = 4
        const val TYPE_SCHOOL = 5
        const val TYPE_PUBLIC_SCHOOL = 6
        const val TYPE_PARENT_SCHOOL = 7
        const val TYPE_ENTERPRISE_ACCOUNT = 8
        const val TYPE_PARENT_ENTERPRISE_ACCOUNT = 9
        const val TYPE_PUBLIC_ENTERPRISE_ACCOUNT = 10
        const val TYPE_UNKNOWN = -1

        const val TYPE_STRING_PUBLISHER_COMMUNITY = "publisher_community"
        const val TYPE_STRING_SUBJECT_COMMUNITY = "subject_community"
        const val TYPE_STRING_DISTRICT = "district"
        const val TYPE_STRING_DISTRICT_COMMUNITY = "district_community"
        const val TYPE_STRING_SCHOOL = "school"
        const val TYPE_STRING_SCHOOL_COMMUNITY = "school_community"
        const val TYPE_STRING_ENTERPRISE_ACCOUNT = "enterprise_account"
        const val TYPE_STRING_PARENT_ENTERPRISE_ACCOUNT = "parent_enterprise_accounts"
        const val TYPE_STRING_PUBLIC_ENTERPRISE_ACCOUNT = "public_enterprise_accounts"

        @JvmField
        val CREATOR: Parcelable.Creator<Community> = Creator()
    }

    /**
     * Parcelled as three ints in the order teachers, students, parents, and its Creator reads them
     * back in that same order.
     */
    data class MemberCount(
        val teachers: Int,
        val students: Int,
        val parents: Int
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MemberCount> = Creator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(teachers)
                writeInt(students)
                writeInt(parents)
            }
        }

        class Creator : Parcelable.Creator<MemberCount> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                MemberCount(
                    readInt(),
                    readInt(),
                    readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<MemberCount>(size)
        }
    }


    /**
     * Leaves isPremium false and communityName null, and lets entityId and name take their derived
     * defaults.
     */
    constructor(
        typeInt: Int, id: String?, recipientId: Long, title: String?,
        avatars: UserAvatars?, city: String?, state: String?,
        isAnnouncementEnable: Boolean
    ) : this(
        typeInt = typeInt, id = id, recipientId = recipientId,
        title = title, avatars = avatars, isPremium = false,
        city = city, state = state,
        communityName = null, isAnnouncementEnable = isAnnouncementEnable
    )

    /**
     * Passes entityId in as recipientId, so the derived entityId equals it when it is positive.
     * Otherwise the id string is parsed.
     */
    constructor(
        type: Int,
        id: String?,
        entityId: Long,
        administratorId: Long
    ) : this(
        typeInt = type,
        id = id,
        recipientId = entityId,
        title = null,
        avatars = null,
        isPremium = false,
        city = null,
        state = null,
        administratorId = administratorId
    )

    @get: JsonIgnore
    /**
     * A non-null typeString always wins, even if it is unrecognised, in which case the result is
     * TYPE_UNKNOWN rather than typeInt. For example, "school_community" gives 5, and a null
     * typeString returns typeInt unchanged.
     */
    val type: Int
        get() = typeString?.let {
            when(it) {
                TYPE_STRING_PUBLISHER_COMMUNITY -> TYPE_PUBLISHER_COMMUNITY
                TYPE_STRING_SUBJECT_COMMUNITY -> TYPE_SUBJECT_COMMUNITY
                TYPE_STRING_ENTERPRISE_ACCOUNT -> TYPE_ENTERPRISE_ACCOUNT
                TYPE_STRING_DISTRICT, TYPE_STRING_DISTRICT_COMMUNITY -> TYPE_DISTRICT
                TYPE_STRING_SCHOOL, TYPE_STRING_SCHOOL_COMMUNITY -> TYPE_SCHOOL
                TYPE_STRING_PARENT_ENTERPRISE_ACCOUNT -> TYPE_PARENT_ENTERPRISE_ACCOUNT
                TYPE_STRING_PUBLIC_ENTERPRISE_ACCOUNT -> TYPE_PUBLIC_ENTERPRISE_ACCOUNT
                else -> TYPE_UNKNOWN
            }
        } ?: typeInt

    @get: JsonIgnore
    /**
     * Goes through type first, so both district strings come back as "district". Codes with no
     * case here fall to else.
     */
    val typeText: String
        get() {
            return when(type) {
                TYPE_PUBLISHER_COMMUNITY -> TYPE_STRING_PUBLISHER_COMMUNITY
                TYPE_SUBJECT_COMMUNITY -> TYPE_STRING_SUBJECT_COMMUNITY
                TYPE_ENTERPRISE_ACCOUNT -> TYPE_STRING_ENTERPRISE_ACCOUNT
                TYPE_DISTRICT -> TYPE_STRING_DISTRICT
                TYPE_SCHOOL -> TYPE_STRING_SCHOOL
                TYPE_PARENT_ENTERPRISE_ACCOUNT -> TYPE_STRING_PARENT_ENTERPRISE_ACCOUNT
                TYPE_PUBLIC_ENTERPRISE_ACCOUNT -> TYPE_STRING_PUBLIC_ENTERPRISE_ACCOUNT
                else -> ""
            }
        }

    @get: JsonIgnore
    /**
     * Drops null or empty parts and joins the rest with a comma and a space. City "Springfield"
     * with state "IL" gives "Springfield, IL", and a city alone gives just the city.
     */
    val cityStateString: String
        get()  = listOf(city, state).filter { !it.isNullOrEmpty() }.joinToString()

    @get:JsonIgnore
    override val recipientType: Int get() {
        return 2
    }

    override fun describeContents() = 0

    /**
     * Creator.createFromParcel reads these values by position, so adding or reordering a field
     * here needs the same change there. Nullable avatars and administratorId are each preceded by
     * a 0/1 presence flag, and booleans are written as ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(typeInt)
            writeString(id)
            writeLong(recipientId)
            writeString(title)
            if (avatars == null) writeInt(0) else {
                writeInt(1)
                avatars.writeToParcel(dest, flags)
            }
            writeInt(if (isPremium) 1 else 0)
            writeString(city)
            writeString(state)
            writeString(typeString)
            writeLong(entityId)
            writeString(name)
            writeString(communityName)
            writeInt(if (isAnnouncementEnable) 1 else 0)
            if (administratorId == null) writeInt(0) else {
                writeInt(1)
                writeLong(administratorId!!)
            }
        }
    }

    class Creator : Parcelable.Creator<Community> {
        /**
         * Values go to the primary constructor by position, so the entityId and name read here
         * replace the derived defaults.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Community(
                readInt(),
                readString(),
                readLong(),
                readString(),
                if (readInt() == 0) null else UserAvatars.CREATOR.createFromParcel(this),
                readInt() != 0,
                readString(),
                readString(),
                readString(),
                readLong(),
                readString(),
                readString(),
                readInt() != 0,
                if (readInt() == 0) null else readLong()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Community>(size)
    }
}
