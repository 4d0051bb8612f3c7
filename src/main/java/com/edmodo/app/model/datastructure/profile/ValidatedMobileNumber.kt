/*
 * Holds a mobile number's validated details as nullable strings: carrier domain and name, country
 * code, id, national format and raw phone number. Jackson fills it, and it travels through Android
 * Parcels, including inline inside UserMobileNumbersItem's parcel. Its six strings must therefore
 * be read back in exactly the written order.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
public data class ValidatedMobileNumber(
    public val carrierDomain: String?,
    public val carrierName: String?,
    public val countryCode: String?,
    public val id: String?,
    public val nationalFormat: String?,
    public val phoneNumber: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(carrierDomain)
        dest.writeString(carrierName)
        dest.writeString(countryCode)
        dest.writeString(id)
        dest.writeString(nationalFormat)
        dest.writeString(phoneNumber)
    }

    companion object CREATOR : Parcelable.Creator<ValidatedMobileNumber> {
        /**
         * Reads the six strings in writeToParcel's order; any mismatch shifts every later field,
         * including those of an enclosing UserMobileNumbersItem.
         */
        override fun createFromParcel(parcel: Parcel) = ValidatedMobileNumber(
            carrierDomain = parcel.readString(),
            carrierName = parcel.readString(),
            countryCode = parcel.readString(),
            id = parcel.readString(),
            nationalFormat = parcel.readString(),
            phoneNumber = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ValidatedMobileNumber>(size)
    }
}
