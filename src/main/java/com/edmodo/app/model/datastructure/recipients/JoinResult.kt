/*
 * Holds the outcome of a join request, parsed from JSON by Jackson and passed between Android
 * components as a Parcelable. writeToParcel emits type, followed by four nullable parts, each as a
 * 0/1 presence int and, when the int is 1, that part's own parcel data. createFromParcel reads the
 * same sequence in the same order, relying on Kotlin evaluating constructor arguments left to
 * right.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class JoinResult(
        val type: String?,
        val user: User?,
        val school: UserSchool?,
        val group: Group?,
        val membership: GroupMembership?

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // Writes the nested object directly rather than with writeParcelable, so no class name
        // goes into the parcel and the reader must call User.CREATOR itself; the 0 or 1 flag tells
        // it whether to.
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
        if (school == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            school.writeToParcel(parcel, flags)
        }
        if (group == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            group.writeToParcel(parcel, flags)
        }
        if (membership == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            membership.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<JoinResult> {
        override fun createFromParcel(parcel: Parcel): JoinResult {
            // Reading must follow writeToParcel step for step: reordering fields or flags on one
            // side only would misalign every later read.
            return JoinResult(parcel.readString(),
                    if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else UserSchool.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Group.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else GroupMembership.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<JoinResult?> {
            return arrayOfNulls(size)
        }
    }

}
