/*
 * Badge wraps an optional Inner payload read from JSON through Jackson annotations, and exposes
 * the Inner fields through getters that tolerate a missing payload. Inner turns its raw owner_type
 * string into one of the int constants in the companion object. Both classes are Parcelable. Badge
 * writes a presence flag and then hands off to Inner's writer. Badge.Creator reads that flag
 * before it calls Inner.CREATOR, so the two writers and the two readers must keep the same field
 * order.
 */
package com.edmodo.app.model.datastructure.oneapi

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class Badge(val badge: Inner?) : LongIdentifiable, Parcelable {

    /**
     * With no Inner payload the id falls back to 0.
     */
    override val id: Long
        get() = badge?.id ?: 0

    val title: String?
        get() = badge?.title

    val description: String?
        get() = badge?.description

    val imageUrl: String?
        get() = badge?.imageUrl

    /**
     * A missing payload counts as a system-owned badge.
     */
    val ownerType: Int
        get() = badge?.ownerType ?: OWNER_TYPE_SYSTEM

    class Inner(override val id: Long,
                val title: String?, val description: String?, @JsonProperty("image") val imageUrl: String?,
                @JsonProperty("owner_type") private val ownerTypeString: String?) : LongIdentifiable, Parcelable {

        /**
         * JsonIgnore keeps this derived int out of JSON, so only the raw owner_type string is
         * mapped.
         */
        @get:JsonIgnore
        val ownerType: Int
            get() {
                // The match is case-sensitive. For example, "district" gives 1 and "user" gives 2,
                // while "system", "District", null or any other string gives 0.
                when (ownerTypeString) {
                    OWNER_TYPE_STR_DISTRICT -> return OWNER_TYPE_DISTRICT
                    OWNER_TYPE_STR_USER -> return OWNER_TYPE_USER
                    else -> return OWNER_TYPE_SYSTEM
                }
            }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order (id, title, description, imageUrl, ownerTypeString) must match the
         * constructor argument order in Creator.createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            out.writeString(title)
            out.writeString(description)
            out.writeString(imageUrl)
            out.writeString(ownerTypeString)
        }

        class Creator : Parcelable.Creator<Inner> {
            override fun createFromParcel(parcel: Parcel): Inner {
                // Kotlin evaluates arguments left to right, so the four readString calls fill the
                // fields in the order they were written.
                return Inner(parcel.readLong(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Inner?> {
                return arrayOfNulls(size)
            }
        }

        companion object {

            @JvmField val CREATOR: Parcelable.Creator<Inner> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // An int flag of 0 or 1 records whether Inner data follows, and Creator reads this flag
        // first.
        if (badge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            badge.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge {
            // A flag of 0 gives Badge(null), whose getters then report id 0 and OWNER_TYPE_SYSTEM.
            val badge = if (parcel.readInt() == 0) null else Badge.Inner.CREATOR.createFromParcel(parcel)
            return Badge(badge)
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val OWNER_TYPE_SYSTEM = 0
        const val OWNER_TYPE_STR_SYSTEM = "system"
        const val OWNER_TYPE_DISTRICT = 1
        const val OWNER_TYPE_STR_DISTRICT = "district"
        const val OWNER_TYPE_USER = 2
        const val OWNER_TYPE_STR_USER = "user"

        @JvmField val CREATOR: Parcelable.Creator<Badge> = Creator()
    }
}
