/*
 * Holds a snapshot of a timer's state that can be written to an Android Parcel and later turned
 * back into a TimerTaskConfig to resume counting. writeToParcel and Creator.createFromParcel must
 * handle the fields in exactly the same order. Each nullable Long is preceded by an int flag, 0
 * for null and 1 for present. toConfig uses calculateRemaining as the new time limit, so a
 * restored timer continues from where the snapshot left off.
 */
package com.edmodo.app.util.timer

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import androidx.lifecycle.LifecycleOwner

data class TimerPersistenceData(
    val taskId: String?,
    val totalTime: Long?,
    var remaining: Long?,
    val interval: Long?,
    val status: Int = 0,
    val isReverse: Boolean = true,
    val lastTimestamp: Long = 0L,
    val keepTimerWhenStop: Boolean = true
) : Parcelable {

    /**
     * Remaining time; when the timer keeps running while stopped, the time elapsed since
     * lastTimestamp is subtracted
     */
    fun calculateRemaining(): Long {
        // lastTimestamp must come from SystemClock.elapsedRealtime for this subtraction to hold;
        // e.g. remaining 10000, lastTimestamp 5000, now 8000 gives 10000 - 3000 = 7000, and the
        // result goes negative once more time has passed than remained.
        return if (keepTimerWhenStop) {
            (remaining ?: 0L) - (SystemClock.elapsedRealtime() - lastTimestamp)
        } else {
            remaining ?: 0L
        }
    }

    fun toConfig(
        callback: TimerCallback = DefaultTimerCallback(),
        lifecycleOwner: LifecycleOwner? = null
    ): TimerTaskConfig {
        // A missing interval falls back to a 1000 ms notify step, and a null remaining becomes a
        // limit of 0 via calculateRemaining.
        return TimerTaskConfig(
            timeLimit = calculateRemaining(),
            timeNotifyStep = interval ?: 1000L,
            isReverse = isReverse,
            keepTimerWhenStop = keepTimerWhenStop,
            callback = callback,
            lifecycleOwner = lifecycleOwner
        )
    }

    class Creator : Parcelable.Creator<TimerPersistenceData> {
        /**
         * Reads must mirror writeToParcel: an int flag before each nullable Long, status as a raw
         * int, and both booleans as ints where nonzero means true.
         */
        override fun createFromParcel(`in`: Parcel) = with(`in`) {
            TimerPersistenceData(
                readString(),
                if (readInt() == 0) null else readLong(),
                if (readInt() == 0) null else readLong(),
                if (readInt() == 0) null else readLong(),
                readInt(),
                readInt() != 0,
                readLong(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TimerPersistenceData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimerPersistenceData> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(taskId)
            if (totalTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(totalTime)
            }
            // remaining is a var, so it is copied to a local to allow the smart cast to Long for
            // writeLong.
            val remainingValue = remaining
            if (remainingValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(remainingValue)
            }
            if (interval == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(interval)
            }
            writeInt(status)
            writeInt(if (isReverse) 1 else 0)
            writeLong(lastTimestamp)
            writeInt(if (keepTimerWhenStop) 1 else 0)
        }
    }
}
