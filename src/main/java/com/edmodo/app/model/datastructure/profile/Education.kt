/*
 * Plain record of one education entry belonging to a profile, passed between Android components as
 * a Parcelable. CREATOR reads two longs and then four strings, in exactly the order that
 * writeToParcel writes them. A new field must be added at the same position in both methods, or
 * the values read back will land in the wrong fields.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

data class Education(
    val id: Long,
    val profileId: Long,
    val year: String?,
    val fieldOfStudyName: String?,
    val educationalInstitutionName: String?,
    val degreeName: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Education> = object : Parcelable.Creator<Education> {
            override fun createFromParcel(`in`: Parcel): Education {
                return Education(`in`.readLong(), `in`.readLong(), `in`.readString(), `in`.readString(), `in`.readString(), `in`.readString())
            }

            override fun newArray(size: Int): Array<Education?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is id, profileId, year, field of study, institution, degree, as the
     * constructor call in createFromParcel expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(profileId)
        dest.writeString(year)
        dest.writeString(fieldOfStudyName)
        dest.writeString(educationalInstitutionName)
        dest.writeString(degreeName)
    }
}
