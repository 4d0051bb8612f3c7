/*
 * Pairs a Date with the SystemClock.elapsedRealtime reading taken when the object is built. It
 * estimates the current time by adding the elapsed time since then to that date. Parcel writes and
 * reads keep both fields in the same order.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.edmodo.network.http.HeaderResult
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@HeaderResult(names = ["Date"])
@JsonDeserialize
data class CurrentTimeSyncClock(
    val date: Date?,
    @field:JsonIgnore val requestTime: Long = SystemClock.elapsedRealtime()
) : Parcelable {
    val currentTimeMillis: Long
        get() {
            return if (date != null) {
                // Elapsed realtime is monotonic, so device clock changes don't shift this. For
                // example, date 1000, requestTime 5000 and elapsed 8000 give 4000.
                date.time + SystemClock.elapsedRealtime() - requestTime
            } else System.currentTimeMillis()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The date-then-long order must match the reads in createFromParcel.
        parcel.writeSerializable(date)
        parcel.writeLong(requestTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrentTimeSyncClock> {
            override fun createFromParcel(parcel: Parcel): CurrentTimeSyncClock {
                return CurrentTimeSyncClock(
                    parcel.readSerializable() as Date?,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<CurrentTimeSyncClock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
