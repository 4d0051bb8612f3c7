/*
 * Holds a quiz label (nullable id, text and update time) and lets Android pass it between
 * components as a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so both must change together.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class QuizLabel(
    val id: Long?,
    val label: String?,
    val updateAt: Date?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        },
        parcel.readString(),
        parcel.readSerializable() as Date?
    )

    companion object CREATOR : Parcelable.Creator<QuizLabel> {
        override fun createFromParcel(parcel: Parcel): QuizLabel {
            return QuizLabel(parcel)
        }

        override fun newArray(size: Int): Array<QuizLabel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(label)
        // The Date goes through Java serialization, so a null updateAt reads back as null.
        parcel.writeSerializable(updateAt)
    }
}
