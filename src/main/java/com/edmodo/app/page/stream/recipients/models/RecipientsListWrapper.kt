/*
 * Models one row of a recipients list as a parcelable value: a row kind, plus either a section
 * header name or a group membership. Each public constructor fills at most one of the two optional
 * fields and leaves the other null. The private parcel constructor reads the fields back in the
 * same order that writeToParcel writes them: type, header, membership.
 */
package com.edmodo.app.page.stream.recipients.models

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.BaseRecipient

class RecipientsListWrapper : Parcelable {
    val type: Type
    val sectionHeaderName: String?
    val groupMembership: GroupMembership?

    constructor(type: Type) {
        this.type = type
        this.sectionHeaderName = null
        this.groupMembership = null
    }

    constructor(type: Type, sectionHeaderName: String?) {
        this.type = type
        this.sectionHeaderName = sectionHeaderName
        this.groupMembership = null

    }

    constructor(type: Type, groupMembership: GroupMembership?) {
        this.type = type
        this.sectionHeaderName = null
        this.groupMembership = groupMembership
    }

    /**
     * Reads must mirror writeToParcel field for field. Swapping any two would hand one field's
     * bytes to another. The membership is loaded through BaseRecipient's class loader.
     */
    private constructor(parcel: Parcel) {
        type = parcel.readSerializable() as Type
        sectionHeaderName = parcel.readString()
        groupMembership = parcel.readParcelable(BaseRecipient::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(type)
        dest.writeString(sectionHeaderName)
        dest.writeParcelable(groupMembership, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipientsListWrapper> = object : Parcelable.Creator<RecipientsListWrapper> {
            override fun createFromParcel(parcel: Parcel) = RecipientsListWrapper(parcel)
            override fun newArray(size: Int)= arrayOfNulls<RecipientsListWrapper>(size)
        }
    }

    /**
     * Written with writeSerializable, so enum constants travel by name.
     */
    enum class Type {
        STUDENTS_BUTTON,
        SECTION_HEADER,
        MAIN_GROUP,
        SMALL_GROUP,
    }
}
