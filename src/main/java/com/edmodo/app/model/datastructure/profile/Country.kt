/*
 * Holds a country's name, abbreviation and dial code, or a header row standing for one letter of
 * an alphabetical country list. The type field tells these two kinds of row apart. writeToParcel
 * writes the four fields in the exact order that CREATOR reads them back.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Convenient class for storing Locale [abbreviation] -> [name] = [dialCode]
 */
data class Country

constructor(val name: String?, val abbreviation: String?, val dialCode: String?, val type: Int = TYPE_COUNTRY_ITEM) : Parcelable {
    fun getDialCodeWithPlus() = dialCodeWithPlus

    companion object {

        /**
         * Make a special flag to indicate this row represent an unique alphabet in the whole list of countries.
         */
        const val TYPE_FIRST_LETTER = 0x2001
        const val TYPE_COUNTRY_ITEM = 0x2002

        @JvmField
        val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            override fun createFromParcel(`in`: Parcel): Country {
                return Country(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readInt())
            }

            override fun newArray(size: Int): Array<Country?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Computed once at construction from dialCode, so a dialCode of "1" gives "+1".
    @get:JvmName("dialCodeWithPlusProp") val dialCodeWithPlus = "+" + dialCode

    // A header row keeps its letter in name, so firstLetter returns that letter for it.
    constructor(firstLetter: String) : this(firstLetter, null, null, TYPE_FIRST_LETTER)

    @get:JsonIgnore
    val firstLetter: String?
        get() {
            if (name == null) {
                return null
            }
            // Takes the first character of the name. "Å" is mapped to "A" so those countries group
            // under A.
            var firstLetter = name.substring(0, 1)
            if (firstLetter == "Å") {
                firstLetter = "A"
            }
            return firstLetter
        }

    override fun describeContents(): Int {
        return 0
    }

    // Field order here must match the reads in createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(abbreviation)
        dest.writeString(dialCode)
        dest.writeInt(type)
    }
}
