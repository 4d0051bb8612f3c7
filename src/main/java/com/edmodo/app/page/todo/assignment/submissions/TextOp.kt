/*
 * Records a text change as the text before and after it, so undoing the change means swapping the
 * two.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

data class TextOp(
        val preText: String?,
        val curText: String?
) : Op {

    @JsonIgnore
    override fun getReversedOp(): Op {
        // Swapping the fields gives the inverse: TextOp("a", "ab") reverses to TextOp("ab", "a").
        return TextOp(curText, preText)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(preText)
        out.writeString(curText)
    }

    class Creator : Parcelable.Creator<TextOp> {
        override fun createFromParcel(parcel: Parcel): TextOp {
            // Reads preText then curText, the same order writeToParcel writes them. Either may be
            // null.
            return TextOp(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TextOp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextOp> = Creator()
    }
}
