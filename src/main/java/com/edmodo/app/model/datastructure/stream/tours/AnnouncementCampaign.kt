/*
 * Defines an announcement campaign model that Jackson builds from JSON and Android passes between
 * components as a Parcel. The parcel format is a fixed sequence: id, image list, version string,
 * serialized date, then a presence flag and, if set, a count followed by one marker plus fields
 * per bullet point. The Parcel constructor must read in exactly the order writeToParcel writes,
 * and BulletPoint keeps the same contract for its own three fields.
 */
package com.edmodo.app.model.datastructure.stream.tours

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.LongIdentifiable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

/**
 * Announcement campaign with images, the Android version it belongs to, its release date and bullet points.
 * */
@JsonDeserialize
data class AnnouncementCampaign(

        override val id: Long,

        val images: List<String>? = null,
        val androidVersion: String? = null,
        val releaseDate: Date? = null,
        val bulletPoints: List<BulletPoint>? = null

) : Parcelable, LongIdentifiable {

    /**
     * Reads fields in the same order writeToParcel wrote them; any change to one side must be
     * mirrored in the other or later fields shift.
     */
    constructor(source: Parcel) : this (
            source.readLong(),
            source.createStringArrayList(),
            source.readString(),
            source.readSerializable() as Date?,
            if (source.readInt() == 0) {
                // A leading 0 means bulletPoints was null when written, so no count follows.
                null
            } else {
                val size = source.readInt()
                val list = ArrayList<BulletPoint?>(size)
                for (i in 0 until size) {
                    // Each entry has its own 0/1 marker, so a two-item list reads as count 2, then
                    // marker, fields, marker, fields.
                    list.add(if (source.readInt() == 0) null else BulletPoint.CREATOR.createFromParcel(source))
                }
                // Entries written as null markers are read back as null
                @Suppress("UNCHECKED_CAST")
                list as List<BulletPoint>
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeStringList(images)
        parcel.writeString(androidVersion)
        parcel.writeSerializable(releaseDate)
        // Copied to a local so the null check smart-casts the property.
        val points = bulletPoints
        if (points == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(points.size)
            for (point in points) {
                // Typed nullable because the Parcel constructor can put null entries into the list
                // despite its declared type.
                val item: BulletPoint? = point
                if (item == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                // Fields are written inline, so BulletPoint(source) must consume exactly these
                // bytes.
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Exposes CREATOR as a static field, where the Parcelable framework looks it up.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnnouncementCampaign> {

            override fun createFromParcel(source: Parcel): AnnouncementCampaign = AnnouncementCampaign(source)

            override fun newArray(size: Int): Array<AnnouncementCampaign?> = arrayOfNulls(size)
        }
    }


    /**
     * A single bullet point of an announcement campaign.
     */
    @JsonDeserialize
    data class BulletPoint(

            override val id: Long,

            val header: String? = null,
            val content: String? = null
    ) : Parcelable, LongIdentifiable {

        /**
         * Must match writeToParcel below: id, header, content.
         */
        constructor(source: Parcel) : this(
                id = source.readLong(),
                header = source.readString(),
                content = source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(header)
            dest.writeString(content)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BulletPoint> {

                override fun createFromParcel(source: Parcel): BulletPoint = BulletPoint(source)

                override fun newArray(size: Int): Array<BulletPoint?> = arrayOfNulls(size)
            }
        }
    }


}
