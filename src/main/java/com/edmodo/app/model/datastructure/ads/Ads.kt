/*
 * Holds ad configuration: named regions, free-form string pairs and per-service enable switches,
 * all as Parcelables so the whole tree can cross a Parcel. Ads writes each map as a presence int,
 * then a size, then its entries. Non-null Region and AdService values are written behind a 1/0
 * flag by their own writeToParcel. Region nests an optional Meta, which nests optional
 * AdPositions, each guarded the same way. Reading mirrors writing field for field, so a change to
 * one side must be made to the other in the same order.
 */
package com.edmodo.app.model.datastructure.ads

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.LinkedHashMap

/**
 * Stores meta info for ads.
 */

data class Ads(
    val regions: Map<String, Region?>?,
    val keyValues: Map<String, String?>?,
    val adServices: Map<String, AdService?>?
) : Parcelable {
    // Each map is read as a presence flag, its size, then its entries; nullable values carry their own flag.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written, so iteration order
            // survives the round trip. The read size also presizes it.
            LinkedHashMap<String, Region?>(size).apply {
                repeat(size) {
                    // The key read uses !!, which holds only while the reader stays aligned with
                    // writeToParcel. Keys are typed as non-null String there.
                    put(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else Region.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            LinkedHashMap<String, String?>(size).apply {
                repeat(size) {
                    // No per-entry flag is used here. writeString and readString carry a null
                    // String themselves, so a null value round-trips without one.
                    put(parcel.readString()!!, parcel.readString())
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            LinkedHashMap<String, AdService?>(size).apply {
                repeat(size) {
                    put(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else AdService.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        }
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // A 0 marks the whole map as absent. An empty map writes 1 then 0 and comes back empty,
        // not null.
        if (regions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(regions.size)
            for ((key, value) in regions) {
                parcel.writeString(key)
                // The per-entry flag lets a key mapped to null survive. For example, regions =
                // {"a" to null} writes 1, 1, "a", 0, and the reader sees 0 and stores null without
                // calling Region.CREATOR.
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The Region is written inline with no type marker, so the reader must call
                    // Region.CREATOR directly at this position.
                    value.writeToParcel(parcel, flags)
                }
            }
        }
        if (keyValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(keyValues.size)
            for ((key, value) in keyValues) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        // The adServices map uses the same layout as regions: a presence flag, a size, then each
        // key with a flagged value.
        if (adServices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(adServices.size)
            for ((key, value) in adServices) {
                parcel.writeString(key)
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    value.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel layout is id as a long, then provider, name and key as strings, then a flag and
     * Meta if present.
     */
    data class Region(
        override val id: Long,
        val provider: String? = null,
        val name: String? = null,
        val key: String? = null,
        private val meta: Meta? = null
    ) : Parcelable, LongIdentifiable {

        /**
         * The defaults on the primary constructor play no part here. Every field is read
         * explicitly in writeToParcel's order.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Meta.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeLong(id)
            parcel.writeString(provider)
            parcel.writeString(name)
            parcel.writeString(key)
            if (meta == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                meta.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Region> {
                override fun createFromParcel(parcel: Parcel): Region {
                    return Region(parcel)
                }

                override fun newArray(size: Int): Array<Region?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Wraps an optional AdPositions behind the same 0/1 presence flag used throughout.
     */
    data class Meta(
        val adPositions: AdPositions?
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else AdPositions.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            if (adPositions == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                adPositions.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Meta> {
                override fun createFromParcel(parcel: Parcel): Meta {
                    return Meta(parcel)
                }

                override fun newArray(size: Int): Array<Meta?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Two ints are written and read as fixed, then interval. There are no nullable fields, so no
     * flags are needed.
     */
    data class AdPositions(
        val fixed: Int,
        val interval: Int
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeInt(fixed)
            parcel.writeInt(interval)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AdPositions> {
            override fun createFromParcel(parcel: Parcel): AdPositions {
                return AdPositions(parcel)
            }

            override fun newArray(size: Int): Array<AdPositions?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Jackson fills isServiceEnabled from the JSON property service_enabled.
     */
    data class AdService(
        @JsonProperty("service_enabled") val isServiceEnabled: Boolean
    ) : Parcelable {

        /**
         * The boolean is stored as an int, 1 for true and 0 for false. Any nonzero value reads
         * back as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0
        )

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeInt(if (isServiceEnabled) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AdService> {
                override fun createFromParcel(parcel: Parcel): AdService {
                    return AdService(parcel)
                }

                override fun newArray(size: Int): Array<AdService?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The top-level creator rebuilds all three maps through the parcel constructor.
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Ads> {
            override fun createFromParcel(parcel: Parcel): Ads {
                return Ads(parcel)
            }

            override fun newArray(size: Int): Array<Ads?> {
                return arrayOfNulls(size)
            }
        }
    }
}
