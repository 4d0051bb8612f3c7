/*
 * How a received event repeats: every weeklyFrequency weeks on the flagged week days, until
 * recurringEndDate.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * weeklyFrequency defaults to 0 and every week-day flag defaults to false.
 */
data class RecurringEvent(
    val recurringEndDate: Date? = null,
    val weeklyFrequency: Int = 0,
    val recurringMon: Boolean = false,
    val recurringTue: Boolean = false,
    val recurringWed: Boolean = false,
    val recurringThu: Boolean = false,
    val recurringFri: Boolean = false,
    val recurringSat: Boolean = false,
    val recurringSun: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(recurringEndDate)
        dest.writeInt(weeklyFrequency)
        // The seven flags go out as one array, Monday at index 0 through Sunday at index 6.
        // createFromParcel depends on this index order.
        dest.writeBooleanArray(
            booleanArrayOf(recurringMon, recurringTue, recurringWed, recurringThu, recurringFri, recurringSat, recurringSun)
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecurringEvent> = object : Parcelable.Creator<RecurringEvent> {
            override fun createFromParcel(source: Parcel): RecurringEvent {
                // Reads in the order written: end date, then frequency, then the day array.
                val endDate = source.readSerializable() as Date?
                val frequency = source.readInt()
                // When a null array was written, createBooleanArray returns null and all seven
                // days fall back to false. The array must hold at least seven entries for the
                // indexing below.
                val d = source.createBooleanArray() ?: BooleanArray(7)
                // For example, [true, false, true, false, false, false, false] gives recurringMon
                // and recurringWed true and every other day false.
                return RecurringEvent(endDate, frequency, d[0], d[1], d[2], d[3], d[4], d[5], d[6])
            }

            override fun newArray(size: Int): Array<RecurringEvent?> = arrayOfNulls(size)
        }
    }
}
