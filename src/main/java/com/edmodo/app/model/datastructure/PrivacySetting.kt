/*
 * Holds five optional integer privacy options that can be changed after construction, and parcels
 * them as a fixed sequence of presence-flagged ints. writeToParcel and the Creator must use the
 * same field order: blockConnections, hideHomebaseRegion, privateHomebase, privateInstitution,
 * privateProfile. Each field is written as 0 when null, or as 1 followed by its value.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class PrivacySetting(
    var blockConnections: Int? = null,
    var hideHomebaseRegion: Int? = null,
    var privateHomebase: Int? = null,
    var privateInstitution: Int? = null,
    var privateProfile: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each var is copied into a local so the null check and the write use the same value. A
        // smart cast on the mutable property would not compile.
        val blockConnections = blockConnections
        if (blockConnections == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(blockConnections)
        }
        val hideHomebaseRegion = hideHomebaseRegion
        if (hideHomebaseRegion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(hideHomebaseRegion)
        }
        val privateHomebase = privateHomebase
        if (privateHomebase == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(privateHomebase)
        }
        val privateInstitution = privateInstitution
        if (privateInstitution == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(privateInstitution)
        }
        val privateProfile = privateProfile
        if (privateProfile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(privateProfile)
        }
    }

    class Creator : Parcelable.Creator<PrivacySetting> {
        override fun createFromParcel(parcel: Parcel): PrivacySetting {
            // Each argument reads the flag, then reads the value only if the flag is non-zero. For
            // example, all-null settings read five zeros, while blockConnections = 2 with the rest
            // null reads 1, 2, 0, 0, 0, 0.
            val privacySetting =PrivacySetting(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt())
            return privacySetting
        }

        override fun newArray(size: Int): Array<PrivacySetting?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacySetting> = Creator()
    }
}
