/*
 * Carries the subjects, teaching start year and parent code of a recipient, and turns them into an
 * Android Parcel and back. writeToParcel and CREATOR.createFromParcel must match field by field.
 * The subject list goes first, as a presence flag, a size and a flag per element. The two strings
 * follow.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.discover2.DiscoverFilter

/**
 * The info for what the recipient is teaching (subjects, teaching start year and parent code).
 */
data class TeachingInfo(
    val subjects: List<DiscoverFilter.Subject?>? = null,
    val teachingStartYear: String? = null,
    val parentCode: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag tells a null list apart from an empty one. An empty list writes 1
        // then size 0, and it reads back as an empty list, not null.
        if (subjects == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subjects.size)
            for (subject in subjects) {
                // Elements may be null, so each one gets its own flag. For example, [a, null]
                // writes 1, 2, 1, <a's fields>, 0.
                if (subject == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    subject.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(teachingStartYear)
        parcel.writeString(parentCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TeachingInfo> {
            override fun createFromParcel(parcel: Parcel): TeachingInfo {
                return TeachingInfo(
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<DiscoverFilter.Subject?>(size).apply {
                            for (i in 0 until size) {
                                add(if (parcel.readInt() == 0) null else
                                    DiscoverFilter.Subject.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TeachingInfo?> = arrayOfNulls(size)
        }
    }
}
