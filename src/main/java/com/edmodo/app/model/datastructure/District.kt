/*
 * Holds a district's identity, location and community fields and passes them through Android
 * Parcels. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back by position in that same order, so the two must change together. Avatars are sent as
 * an int presence flag followed by their own parcel data. getCityStateString builds a display
 * label that Jackson leaves out.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.fasterxml.jackson.annotation.JsonIgnore

data class District(val id: Long,
                    val name: String?,
                    val coverImageUrl: String?,
                    val address: String?,
                    val city: String?,
                    val county: String?,
                    val state: String?,
                    val zipCode: String?,
                    val communityName: String?,
                    override val avatars: UserAvatars?,
                    val countryId: String? = null,
                    val administratorId: Long = 0) :
    Parcelable, UserAvatars.Simple {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(coverImageUrl)
        out.writeString(address)
        out.writeString(city)
        out.writeString(county)
        out.writeString(state)
        out.writeString(zipCode)
        out.writeString(communityName)
        // Presence flag followed by the avatars' own parcel data
        val avatars = this.avatars
        if (avatars == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatars.writeToParcel(out, flags)
        }
        out.writeString(countryId)
        out.writeLong(administratorId)
    }

    @get:JsonIgnore
    val cityStateString: String get() {
        // Keeps only parts that are neither null nor empty and joins them with joinToString's
        // default ", " separator: ("Springfield", "IL") gives "Springfield, IL", (null, "IL")
        // gives "IL", and two empty parts give "".
        return  listOf(city, state).filterNot { it.isNullOrEmpty() }
            .joinToString()
    }

    class Creator : Parcelable.Creator<District> {
        override fun createFromParcel(parcel: Parcel): District {
            // Kotlin evaluates arguments left to right, so the reads follow the write order; the
            // tenth argument reads the flag first and parses avatars only when it is not 0.
            return District(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else UserAvatars.CREATOR.createFromParcel(parcel),
                parcel.readString(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<District?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<District> = Creator()
    }
}
