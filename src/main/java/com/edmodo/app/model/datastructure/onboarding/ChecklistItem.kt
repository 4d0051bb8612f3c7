/*
 * Describes one onboarding checklist step with a numeric id, a string resource id, a key title and
 * a completion flag, and parcels these four fields in that order.
 */
package com.edmodo.app.model.datastructure.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable

/**
 * Data structure that holds checklist item.
 */
data class ChecklistItem(
    override val id: Long,
    val strId: Int,
    val title: String?,
    val completed: Boolean = false
) : Parcelable, LongIdentifiable {

    /**
     * Derives completed from the checklist: it is true only when the items map holds a non-empty
     * value under this item's title, while a null checklist, a null map or a missing key gives
     * false.
     */
    constructor(
        id: Long,
        strId: Int,
        title: String?,
        checklist: OnboardingChecklists?
    ) : this(id, strId, title, checklist?.items?.get(title)?.isNotEmpty() ?: false)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(strId)
        dest.writeString(title)
        // The Boolean is stored as an Int, 1 for true, and read back as true for any nonzero
        // value.
        dest.writeInt((if (completed) 1 else 0))
    }

    companion object {

        /**
         * Fixed ids for the six steps that OnboardingChecklists.checklist builds, in the same
         * order.
         */
        const val ID_CREATE_CLASS: Long = 1
        const val ID_CREATE_AGENDA: Long = 2
        const val ID_ADD_STUDENTS: Long = 3
        const val ID_SEND_POST: Long = 4
        const val ID_CREATE_ASSIGNMENT: Long = 5
        const val ID_CREATE_QUIZ: Long = 6

        @JvmField
        val CREATOR: Parcelable.Creator<ChecklistItem> = object : Parcelable.Creator<ChecklistItem> {
            override fun createFromParcel(source: Parcel): ChecklistItem {
                return ChecklistItem(
                    source.readLong(),
                    source.readInt(),
                    source.readString(),
                    (source.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<ChecklistItem?> {
                return arrayOfNulls(size)
            }

        }
    }
}
