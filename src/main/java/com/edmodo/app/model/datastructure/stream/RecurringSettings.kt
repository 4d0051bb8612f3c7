/*
 * How an event repeats, as the event editor sets it and the events endpoints take it: every
 * `frequency` weeks on the chosen week days, until recurringEndDate.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * Unlike RecurringEvent, all three properties are mutable and have no defaults, so every
 * constructor call passes all three, and they can be changed in place afterwards.
 */
data class RecurringSettings(
    @JsonProperty("end_date") var recurringEndDate: Date?,
    var frequency: Int,
    @JsonProperty("repeat_days") var days: Days?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * days goes through writeParcelable, so a null days survives as null, and createFromParcel
     * needs the class loader of Days to rebuild it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(recurringEndDate)
        dest.writeInt(frequency)
        dest.writeParcelable(days, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecurringSettings> = object : Parcelable.Creator<RecurringSettings> {
            // Reads end date, frequency and days back in the order they were written.
            override fun createFromParcel(source: Parcel) = RecurringSettings(
                source.readSerializable() as Date?,
                source.readInt(),
                source.readParcelable(Days::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<RecurringSettings?> = arrayOfNulls(size)
        }
    }

    /**
     * The week days an event repeats on, Monday first.
     */
    class Days(
        @JsonProperty("mon") monday: Boolean = false,
        @JsonProperty("tue") tuesday: Boolean = false,
        @JsonProperty("wed") wednesday: Boolean = false,
        @JsonProperty("thu") thursday: Boolean = false,
        @JsonProperty("fri") friday: Boolean = false,
        @JsonProperty("sat") saturday: Boolean = false,
        @JsonProperty("sun") sunday: Boolean = false
    ) : Parcelable {
        /**
         * Days is not a data class, so two instances with the same flags are not equal, and
         * RecurringSettings' generated equals compares days by identity. The field names match the
         * JSON keys, so writing the object gives the same mon to sun keys that the constructor
         * reads.
         */
        var mon = monday
        var tue = tuesday
        var wed = wednesday
        var thu = thursday
        var fri = friday
        var sat = saturday
        var sun = sunday

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Uses the same seven-entry order as the JSON keys, Monday first at index 0.
            dest.writeBooleanArray(booleanArrayOf(mon, tue, wed, thu, fri, sat, sun))
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Days> = object : Parcelable.Creator<Days> {
                override fun createFromParcel(source: Parcel): Days {
                    // A null array falls back to all seven days false. The array must hold at
                    // least seven entries for the indexing below.
                    val d = source.createBooleanArray() ?: BooleanArray(7)
                    // For example, [false, false, false, false, true, false, false] sets only fri
                    // to true.
                    return Days(d[0], d[1], d[2], d[3], d[4], d[5], d[6])
                }

                override fun newArray(size: Int): Array<Days?> = arrayOfNulls(size)
            }
        }
    }
}
