/*
 * Models an all-connections recipient that is read from JSON and passed between Android components
 * as a Parcelable. Its recipientType is always ALL_CONNECTIONS, name comes from firstName, and
 * userTypeString comes from type. writeToParcel and Creator.createFromParcel share one field
 * order: id, the five strings, then an avatar presence flag followed by the avatars when present.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AllConnections(override val id: Long,
                          val type: String?,
                          val username: String? = null,
                          val userTitle: String? = null,
                          val firstName: String? = null,
                          val lastName: String? = null,
                          override val avatars: UserAvatars? = null)
    : Parcelable, BaseRecipient, UserType, LongIdentifiable, UserAvatars.Simple {

    /**
     * Builds an instance from an id alone; type is passed as null and every other field takes its
     * null default.
     */
    constructor(id: Long) : this(id, null)

    @get:JsonIgnore override
    val name: String?
        get() = firstName

    @get:JsonIgnore override
    val userTypeString: String?
        get() = type

    @get:JsonIgnore override
    val recipientType: Int
        get() = BaseRecipient.ALL_CONNECTIONS

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type)
        dest.writeString(username)
        dest.writeString(userTitle)
        dest.writeString(firstName)
        dest.writeString(lastName)

        // The 0/1 flag tells createFromParcel whether avatar data follows; 1 means the avatars'
        // own parcel data is written next.
        if (avatars == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            avatars!!.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<AllConnections> {

        override fun createFromParcel(parcel: Parcel): AllConnections {
            // Arguments are read in the order writeToParcel wrote them, so both methods must
            // change together.
            return AllConnections(parcel.readLong(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else UserAvatars.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AllConnections?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<AllConnections> = Creator()
    }
}
