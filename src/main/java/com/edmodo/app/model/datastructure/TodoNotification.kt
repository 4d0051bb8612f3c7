/*
 * The user's daily planner reminder: when it fires (dueTime), whether it is "enabled", and the
 * notification type its subscription is switched through.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Equality and copy() cover all four properties, so two reminders with the same id but a different
 * status or dueTime are not equal.
 */
data class TodoNotification(
    override val id: Long = 0L,
    var status: String? = null,
    var dueTime: Date? = null,
    val notificationTypeId: Long = 0L
) : LongIdentifiable, Parcelable {

    override fun describeContents() = 0

    /**
     * The fields go out in a fixed order (id, status, dueTime, notificationTypeId), and
     * createFromParcel reads them back in that order. Reordering either side shifts every later
     * value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(status)
        // dueTime is written as a Serializable, which also carries a null dueTime through as null.
        dest.writeSerializable(dueTime)
        dest.writeLong(notificationTypeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TodoNotification> = object : Parcelable.Creator<TodoNotification> {
            override fun createFromParcel(source: Parcel) = TodoNotification(
                source.readLong(),
                source.readString(),
                source.readSerializable() as Date?,
                source.readLong()
            )

            override fun newArray(size: Int): Array<TodoNotification?> = arrayOfNulls(size)
        }
    }
}
