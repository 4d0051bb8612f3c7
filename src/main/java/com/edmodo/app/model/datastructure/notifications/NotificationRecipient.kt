/*
 * Holds up to four optional communities that received a notification: district, public district,
 * school and public school. isSchool and isDistrict say whether either the plain or the public
 * variant of that kind is set. Each community is parceled as an int flag (0 for absent, 1 for
 * present) followed by its own fields, and CREATOR reads them back in the same fixed order.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable

data class NotificationRecipient(
        val district: ReceivingCommunity?,
        val publicDistrict: ReceivingCommunity?,
        val school: ReceivingCommunity?,
        val publicSchool: ReceivingCommunity?
) : Parcelable {

    /**
     * True if either school field is set, so a recipient with only publicSchool still counts as a
     * school.
     */
    fun isSchool(): Boolean {
        return school != null || publicSchool != null
    }

    fun isDistrict(): Boolean {
        return district != null || publicDistrict != null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (district, publicDistrict, school, publicSchool) must match the constructor
     * argument order in createFromParcel, or values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (district == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            district.writeToParcel(dest, flags)
        }

        if (publicDistrict == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            publicDistrict.writeToParcel(dest, flags)
        }

        if (school == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            school.writeToParcel(dest, flags)
        }

        if (publicSchool == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            publicSchool.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NotificationRecipient> {
        override fun createFromParcel(parcel: Parcel): NotificationRecipient {
            // Kotlin evaluates arguments left to right, so each flag is read just before the
            // community data it guards.
            return NotificationRecipient(
                    if (parcel.readInt() == 0) null else ReceivingCommunity.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ReceivingCommunity.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ReceivingCommunity.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ReceivingCommunity.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<NotificationRecipient?> {
            return arrayOfNulls(size)
        }
    }
}
