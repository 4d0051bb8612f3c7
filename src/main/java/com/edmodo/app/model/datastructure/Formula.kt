/*
 * Holds a named LaTeX formula that can be shown as an attachment and passed as a Parcel. It has no
 * subtitle and reports the category "file".
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class Formula(
        override val title: String?,
        val latex: String?
) : Attachable, Parcelable {

    @get:JsonIgnore
    override val fileTitle get() = title

    @get:JsonIgnore
    override val fileSubtitle: String? get() = null

    @get:JsonIgnore
    override val fileCategory get() = "file"

    override fun describeContents() = 0

    /**
     * Both strings may be null; the Creator reads title and then latex, so this order must stay in
     * step with it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(latex)
    }

    class Creator : Parcelable.Creator<Formula> {
        override fun createFromParcel(parcel: Parcel) = Formula(parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<Formula>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Formula> = Creator()
    }
}
