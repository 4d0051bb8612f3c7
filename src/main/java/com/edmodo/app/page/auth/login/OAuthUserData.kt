/*
 * Carries the optional account and profile details collected for an OAuth login or sign-up, and
 * makes them Parcelable so they can travel between Android components. writeToParcel writes every
 * field in one fixed order, and CREATOR.createFromParcel reads them back in exactly that order
 * before handing them to the constructor. Nullable values that Parcel cannot write directly
 * (country, isAgeOver, policiesConsents) are preceded by an int flag, where 0 means null and 1
 * means the value follows.
 */
package com.edmodo.app.page.auth.login

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.profile.Country

import java.util.Date

data class OAuthUserData @JvmOverloads constructor(
    var userType: Int = 0,
    var email: String? = null,
    var password: String? = null,
    var country: Country? = null,
    var username: String? = null,
    var parentEmail: String? = null,
    var parentPhone: String? = null,
    var schoolCode: String? = null,
    var groupCode: String? = null,
    var dateOfBirth: Date? = null,
    var phone: String? = null,
    var parentCode: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var isAgeOver: Boolean? = null,
    var policiesConsents: Map<Int, String>? = null,
    var schoolOfficialId: String? = null
) : Parcelable {

    /**
     * The write order here is the wire format, so any added or moved field needs a matching read
     * at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userType)
        parcel.writeString(email)
        parcel.writeString(password)

        // The presence flag lets the reader skip Country's creator entirely when the value is
        // null.
        if(country == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            country!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(username)
        parcel.writeString(parentEmail)
        parcel.writeString(parentPhone)
        parcel.writeString(schoolCode)
        parcel.writeString(groupCode)
        // Date goes through Serializable, which also carries null.
        parcel.writeSerializable(dateOfBirth)
        parcel.writeString(phone)
        parcel.writeString(parentCode)
        parcel.writeString(firstName)
        parcel.writeString(lastName)

        // A set Boolean takes two ints: isAgeOver = false writes 1 then 0, while null writes only
        // 0.
        if (isAgeOver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAgeOver!!) 1 else 0)
        }

        // Map layout is a presence flag, the entry count, then for each entry a key flag, the key
        // and the value; {5: "a"} writes 1, 1, 1, 5, "a".
        if(policiesConsents == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(policiesConsents!!.size)
            for ((key, value) in policiesConsents!!) {
                if (key == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(key)
                }
                parcel.writeString(value)
            }
        }

        parcel.writeString(schoolOfficialId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OAuthUserData> = object : Parcelable.Creator<OAuthUserData> {
            override fun newArray(size: Int): Array<OAuthUserData?> {
                return arrayOfNulls(size)
            }

            // Each read consumes the next value in the parcel, so one step out of order shifts
            // every later field.
            override fun createFromParcel(parcel: Parcel): OAuthUserData {
                val userType = parcel.readInt()

                val email = parcel.readString()

                val password = parcel.readString()

                // The flag has already been consumed here, so Country's creator starts on its own
                // first field.
                val country = if(parcel.readInt() == 0){
                    null
                } else {
                    Country.CREATOR.createFromParcel(parcel)
                }

                val username = parcel.readString()

                val parentEmail = parcel.readString()

                val parentPhone = parcel.readString()

                val schoolCode = parcel.readString()

                val groupCode = parcel.readString()

                val date = parcel.readSerializable()

                val phone = parcel.readString()

                val parentCode = parcel.readString()

                val firstName = parcel.readString()

                val lastName = parcel.readString()

                // The second int is read only when the flag is nonzero, and any nonzero value
                // becomes true.
                val isAgeOver: Boolean? = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }

                val policiesConsents: Map<Int?, String?>? = if(parcel.readInt() == 0) {
                    null
                } else {
                    val size: Int = parcel.readInt()
                    // LinkedHashMap keeps the entries in the order they were written, and size is
                    // used only as the initial capacity.
                    val map: MutableMap<Int?, String?> = LinkedHashMap(size)
                    for (i in 0 until size) {
                        // Kotlin evaluates the index before the assigned value, so the key's ints
                        // are read before the value string, matching the write order.
                        map[if(parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        }] = parcel.readString()
                    }
                    map
                }

                val schoolOfficialId = parcel.readString()

                // The arguments are positional and must follow the constructor's parameter order.
                return OAuthUserData(
                    userType, email, password, country,
                    username, parentEmail, parentPhone, schoolCode, groupCode,
                    date as Date?, phone, parentCode,
                    firstName, lastName, isAgeOver, policiesConsents as Map<Int, String>?,
                    schoolOfficialId
                )
            }
        }
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
