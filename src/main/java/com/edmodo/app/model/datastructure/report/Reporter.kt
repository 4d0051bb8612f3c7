/*
 * Holds who filed a report (name, url, sign-up time) and round-trips it through a Parcel. CREATOR
 * reads the fields in exactly the order writeToParcel writes them.
 */
package com.edmodo.app.model.datastructure.report

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class Reporter(val name: String?,
                    val url: String?,
                    val signUpTime: Date?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Reporter> {
            override fun createFromParcel(parcel: Parcel): Reporter {
                return Reporter(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<Reporter?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(url)
            // The Date is written through Java serialization rather than as a long. A null
            // signUpTime comes back as null through the Date? cast on read.
            writeSerializable(signUpTime)
        }
    }
}
