/*
 * Carries the field-by-field error messages of a registration attempt and passes them between
 * Android components as a Parcelable. The nested Errors holds one nullable list of messages per
 * form field, and the outer class wraps it with a presence flag so that a missing Errors survives
 * the trip through a Parcel. Reading and writing depend on the same fixed field order on both
 * sides. The JsonIgnore getters turn each list into a single display string: the first message, or
 * an empty string.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class RegistrationErrors(val errors: Errors?) : Parcelable {
    data class Errors(
            val phoneNumber: List<String>?,
            val email: List<String>?,
            val firstName: List<String>?,
            val lastName: List<String>?,
            val password: List<String>?,
            val groupCode: List<String>?,
            val schoolCode: List<String>?,
            val username: List<String>?,
            val parentPhoneNumber: List<String>?,
            val enterpriseLicenseHardLimit: List<String>?
    ) : Parcelable {
        /**
         * Reads the ten lists in exactly the order writeToParcel writes them. Reordering either
         * side alone would put each message list under the wrong field. A list written as null
         * comes back as null.
         */
        constructor(parcel: Parcel) : this(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(phoneNumber)
            parcel.writeStringList(email)
            parcel.writeStringList(firstName)
            parcel.writeStringList(lastName)
            parcel.writeStringList(password)
            parcel.writeStringList(groupCode)
            parcel.writeStringList(schoolCode)
            parcel.writeStringList(username)
            parcel.writeStringList(parentPhoneNumber)
            parcel.writeStringList(enterpriseLicenseHardLimit)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Errors> {
            override fun createFromParcel(parcel: Parcel): Errors {
                return Errors(parcel)
            }

            override fun newArray(size: Int): Array<Errors?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the 0/1 flag that writeToParcel writes first. When the flag is 1, the nested
     * constructor reads the ten lists that follow from the same parcel.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Errors(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (errors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            errors.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the first message is shown: an email list of ["taken", "invalid"] yields "taken", while
     * null errors, a null list or an empty list yield "". The getter annotations keep these
     * derived values out of Jackson processing, and the same pattern repeats for every field
     * below.
     */
    @get:JsonIgnore
    val phoneNumberError: String
        get() = errors?.phoneNumber?.getOrNull(0) ?: ""

    @get:JsonIgnore
    val emailError: String
        get() = errors?.email?.getOrNull(0) ?: ""

    @get:JsonIgnore
    val firstNameError: String
        get() = errors?.firstName?.getOrNull(0) ?: ""

    @get:JsonIgnore
    val lastNameError: String
        get() = errors?.lastName?.getOrNull(0) ?: ""

    @get:JsonIgnore
    val passwordError: String
        get() = errors?.password?.getOrNull(0) ?: ""

    @get:JsonIgnore
    val groupCodeError: String
        get() = errors?.groupCode?.getOrNull(0) ?: ""

    @get:JsonIgnore
    val schoolCodeError: String
        get() = errors?.schoolCode?.getOrNull(0) ?: ""

    @get:JsonIgnore
    val usernameError: String
        get() = errors?.username?.getOrNull(0) ?: ""

    @get:JsonIgnore
    val parentPhoneNumberError: String
        get() = errors?.parentPhoneNumber?.getOrNull(0) ?: ""

    @get:JsonIgnore
    val enterpriseLicenseHardLimitError: String
        get() = errors?.enterpriseLicenseHardLimit?.getOrNull(0) ?: ""

    /**
     * Named CREATOR so that the Parcelable machinery can rebuild instances; it hands the parcel to
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<RegistrationErrors> {
        override fun createFromParcel(parcel: Parcel): RegistrationErrors {
            return RegistrationErrors(parcel)
        }

        override fun newArray(size: Int): Array<RegistrationErrors?> {
            return arrayOfNulls(size)
        }
    }
}
