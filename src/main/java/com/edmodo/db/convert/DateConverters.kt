/*
 * Lets Room store Date fields as epoch-millisecond longs and read them back, passing null through
 * unchanged.
 */
package com.edmodo.db.convert

import androidx.room.TypeConverter
import java.util.Date

class DateConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
