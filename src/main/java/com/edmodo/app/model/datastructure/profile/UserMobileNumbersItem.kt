/*
 * Holds one mobile number entry for a user, which Jackson fills and Android passes around as a
 * Parcelable with a nested ValidatedMobileNumber. The extension setCurrentUserPrimaryMobileNumbers
 * copies an entry into SharedPref under the current-user primary phone keys, or writes empty
 * values when the entry is null. deleteCurrentUserPrimaryMobileNumbers blanks only one of those
 * keys.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.pref.CURRENT_USER_PRIMARY_PHONE_NUMBER
import com.edmodo.app.model.pref.CURRENT_USER_PRIMARY_PHONE_NUMBER_CARRIER_NAME
import com.edmodo.app.model.pref.CURRENT_USER_PRIMARY_PHONE_NUMBER_COUNTRY_CODE
import com.edmodo.app.model.pref.CURRENT_USER_PRIMARY_PHONE_NUMBER_ID
import com.edmodo.app.model.pref.CURRENT_USER_PRIMARY_PHONE_NUMBER_NATIONAL_FORMAT
import com.edmodo.app.model.pref.CURRENT_USER_PRIMARY_PHONE_NUMBER_VERIFIED
import com.edmodo.app.model.pref.SharedPref
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
public data class UserMobileNumbersItem(
    public val id: String?,
    public val isPrimary: Boolean = false,
    public val userId: String?,
    public val verified: Boolean = false,
    public val validatedMobileNumber: ValidatedMobileNumber?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Booleans travel as ints, with true as 1 and false as 0; on reading, any nonzero value
        // counts as true.
        dest.writeInt(if (isPrimary) 1 else 0)
        dest.writeString(userId)
        dest.writeInt(if (verified) 1 else 0)
        // The 0/1 flag lets a null nested number round-trip. The nested fields are written inline
        // right after the flag, so createFromParcel reads the flag first and then the six strings.
        if (validatedMobileNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            validatedMobileNumber.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserMobileNumbersItem> {
        override fun createFromParcel(parcel: Parcel) = UserMobileNumbersItem(
            id = parcel.readString(),
            isPrimary = parcel.readInt() != 0,
            userId = parcel.readString(),
            verified = parcel.readInt() != 0,
            validatedMobileNumber = if (parcel.readInt() == 0) {
                null
            } else {
                ValidatedMobileNumber.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<UserMobileNumbersItem>(size)
    }
}

public fun UserMobileNumbersItem?.setCurrentUserPrimaryMobileNumbers() {
    val id: String?
    val phoneNumber: String?
    val nationalPhoneNumber: String?
    val carrierName: String?
    val countryCode: String?
    val isVerified: Boolean

    // A null receiver stores blank strings and unverified, so every key is overwritten and no
    // value from a previous number remains.
    if (this == null) {
        id = ""
        phoneNumber = ""
        nationalPhoneNumber = ""
        carrierName = ""
        countryCode = ""
        isVerified = false
    } else {
        // Unlike the other values, id keeps a null from the item rather than falling back to an
        // empty string.
        id = this.id
        val mobileNumber = this.validatedMobileNumber
        phoneNumber = mobileNumber?.phoneNumber ?: ""
        nationalPhoneNumber = mobileNumber?.nationalFormat ?: ""
        carrierName = mobileNumber?.carrierName ?: ""
        countryCode = mobileNumber?.countryCode ?: ""
        isVerified = this.verified
    }

    SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_ID, id)
    SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER, phoneNumber)
    SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_NATIONAL_FORMAT, nationalPhoneNumber)
    SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_CARRIER_NAME, carrierName)
    SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_COUNTRY_CODE, countryCode)
    SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER_VERIFIED, isVerified)
}

/**
 * Only the phone number key is blanked; the id, format, carrier, country code and verified keys
 * keep their stored values.
 */
public fun deleteCurrentUserPrimaryMobileNumbers() {
    SharedPref.set(CURRENT_USER_PRIMARY_PHONE_NUMBER, "")
}
