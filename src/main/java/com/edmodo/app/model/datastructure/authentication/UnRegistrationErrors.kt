/*
 * Moves a nullable validation flag, an error message and an optional list of Group values through
 * an Android Parcel; Creator must read the fields in exactly the order writeToParcel writes them.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.Group

data class UnRegistrationErrors(
        val validate: Boolean?,
        val errorMessage: String?,
        val data: List<Group>?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Boolean takes two ints, a presence marker and then the value, so true writes
        // 1,1, false writes 1,0 and null writes a lone 0.
        if (validate == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (validate) 1 else 0)
        }

        dest.writeString(errorMessage)

        if (data == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            for (i in data) {
                i.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<UnRegistrationErrors> {

        override fun createFromParcel(source: Parcel): UnRegistrationErrors {
            val validate = if (source.readInt() == 0) null else source.readInt() != 0
            val errorMessage = source.readString()
            // The size read after the presence marker sets how many Group entries are read back,
            // so an empty list round-trips as 1,0 rather than as null.
            val data = if (source.readInt() == 0) null else {
                val listSize = source.readInt()
                List(listSize) { Group.CREATOR.createFromParcel(source) }
            }
            return UnRegistrationErrors(validate, errorMessage, data)
        }

        override fun newArray(size: Int): Array<UnRegistrationErrors?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnRegistrationErrors> = Creator()
    }
}
