/*
 * Holds a subject as a key, a name and an optional list of sub-subjects, each with its own key and
 * name. getSubSubjectName turns a sub-subject key into its display name. The Parcel layout writes
 * a presence flag for the list, then its size, then a flag before each element. Creator reads
 * these back in the same order to rebuild both null lists and null elements.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class GroupSubject(
        val key: String?,
        val name: String?,
        val subSubjects: List<SubSubject?>?
) : Parcelable {

    /**
     * Returns the name of the first entry whose key matches, ignoring case; for example,
     * [("alg","Algebra")] with "ALG" gives "Algebra". With "geo" there is no match, so the input
     * "geo" is returned, and a null input with no match gives "".
     */
    fun getSubSubjectName(subSubject: String?) =
            subSubjects?.firstOrNull { it?.key.equals(subSubject, true) }?.name ?: subSubject ?: ""

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(name)
        // Flag 0 means the list is null. Flag 1 is followed by the size and then the elements.
        if (subSubjects == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(subSubjects?.size!!)
            subSubjects?.forEach {
                // Each element gets its own 0/1 marker, so a list like [a, null] writes 1, 2, 1,
                // a's fields, 0.
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    it.writeToParcel(out, flags)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<GroupSubject> {
        override fun createFromParcel(parcel: Parcel): GroupSubject {
            val key = parcel.readString()
            val name = parcel.readString()
            // Mirrors the writer: an outer flag of 0 gives a null list; otherwise the size read
            // drives how many element flags and bodies are consumed.
            val subSubjects =
                    if (parcel.readInt() == 0) null
                    else MutableList(parcel.readInt()) {
                        if (parcel.readInt() == 0) null
                        else SubSubject.CREATOR.createFromParcel(parcel)
                    }

            return GroupSubject(key, name, subSubjects)
        }

        override fun newArray(size: Int) =
                arrayOfNulls<GroupSubject>(size)
    }

    data class SubSubject(
            val key: String?,
            val name: String?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(key);
            out.writeString(name);
        }

        class Creator : Parcelable.Creator<SubSubject> {
            override fun createFromParcel(parcel: Parcel) = SubSubject(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<SubSubject>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubSubject> = Creator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupSubject> = Creator()
    }
}
