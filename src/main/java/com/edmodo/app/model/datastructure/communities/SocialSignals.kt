/*
 * Adds up school and district social-signal counts into badge numbers and converts the nested
 * structure to and from a Parcel. SocialSignals wraps a nullable list of SocialSignalWrap, and
 * each wrap holds optional school and district SocialSignal records. JSON input goes through
 * SocialSignalsDeserializer instead of default field binding. At each level, writeToParcel writes
 * 0/1 presence flags and the matching Creator reads them back in the same order, so a writer and
 * its reader must be changed together.
 */
package com.edmodo.app.model.datastructure.communities

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SocialSignalsDeserializer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = SocialSignalsDeserializer::class)
data class SocialSignals(
    val signals: List<SocialSignalWrap?>?
) : Parcelable {

    val schoolBadgeNumber: Int
        @JsonIgnore
        get() {
            // A null list gives 0, and a null wrap or null school adds 0. For example, school
            // totals of 3, null and 5 sum to 8.
            return signals?.sumBy { it?.school?.total ?: 0 } ?: 0
        }

    val districtBadgeNumber: Int
        @JsonIgnore
        get() {
            // This follows the same rule as schoolBadgeNumber but reads each wrap's district entry
            // instead.
            return signals?.sumBy { it?.district?.total ?: 0 } ?: 0
        }

    val badgeNumber: Int
        @JsonIgnore
        get() {
            // For example, a school sum of 8 and a district sum of 2 give 10. Both sums are
            // recomputed from signals on every access.
            return schoolBadgeNumber + districtBadgeNumber
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout is an outer list flag, then the size, then for each element a presence flag
        // followed by the wrap's data when the flag is 1. Null elements keep their position in the
        // list.
        if (signals == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(signals.size)
            for (signalWrap in signals) {
                if (signalWrap == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    signalWrap.writeToParcel(dest, flags)
                }
            }
        }
    }

    data class SocialSignalWrap(
        val school: SocialSignal?,
        val district: SocialSignal?
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // School is always written before district, and SocialSignalWrap.Creator reads them in
            // that same order.
            if (school == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                school.writeToParcel(dest, flags)
            }
            if (district == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                district.writeToParcel(dest, flags)
            }
        }

        class Creator : Parcelable.Creator<SocialSignalWrap> {
            override fun createFromParcel(source: Parcel): SocialSignalWrap {
                // The named arguments are evaluated top to bottom, so the school flag and body are
                // read before the district flag.
                return SocialSignalWrap(
                    school = if (source.readInt() == 0) null else SocialSignal.CREATOR.createFromParcel(source),
                    district = if (source.readInt() == 0) null else SocialSignal.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<SocialSignalWrap?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SocialSignalWrap> = Creator()
        }
    }

    data class SocialSignal(
        val id: Long,
        val total: Int,
        val postsCount: Int,
        val repliesCount: Int,
        val likesCount: Int
    ): Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // These are fixed-width fields with no presence flags, because all of them are
            // non-null. The Creator must read them in exactly this order: id as a long, then the
            // four ints.
            dest.apply {
                writeLong(id)
                writeInt(total)
                writeInt(postsCount)
                writeInt(repliesCount)
                writeInt(likesCount)
            }
        }

        class Creator : Parcelable.Creator<SocialSignal> {
            override fun createFromParcel(source: Parcel): SocialSignal {
                return SocialSignal(
                    id = source.readLong(),
                    total = source.readInt(),
                    postsCount = source.readInt(),
                    repliesCount = source.readInt(),
                    likesCount = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<SocialSignal?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SocialSignal> = Creator()
        }
    }

    class Creator : Parcelable.Creator<SocialSignals> {
        override fun createFromParcel(source: Parcel): SocialSignals {
            // List(size) runs the lambda for indices 0 until size in order, so each element's flag
            // and body are read one after another. An outer flag of 0 yields a null list, not an
            // empty one.
            return SocialSignals(signals = if (source.readInt() == 0) null else List(source.readInt()) { if (source.readInt() == 0) null else SocialSignalWrap.CREATOR.createFromParcel(source) })
        }

        override fun newArray(size: Int): Array<SocialSignals?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialSignals> = Creator()
    }
}
