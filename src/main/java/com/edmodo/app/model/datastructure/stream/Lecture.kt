/*
 * Defines a lecture record and its nested meeting settings, both sent between Android components
 * as Parcels. Each class writes its fields in a fixed order in writeToParcel and reads them back
 * in the same order in its Parcel constructor, which the CREATOR calls. The nested settings are
 * written straight into the lecture's parcel after a presence flag, so both layouts together form
 * one stream.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Immutable lecture data; equality and copy come from the data class, and every field except
 * duration and canJoin may be null.
 */
data class Lecture(
    val url: String?,
    val id: String?,
    val creatorId: String?,
    val messageId: String?,
    val eventId: String?,
    val startTime: Date?,
    val duration: Long,
    val resourceType: String?,
    val resourceId: String?,
    val title: String?,
    val description: String?,
    val createdAt: Date?,
    val status: String?,
    val updatedAt: String?,
    val type: String?,
    val canJoin: Boolean,
    val meetingSettings: MeetingSettings?
): Parcelable {
    /**
     * The two constants are the known values for resourceType; the code shown never compares
     * against them.
     */
    companion object {
        const val RESOURCE_TYPE_ZOOM = "zoom"
        const val RESOURCE_TYPE_TEAMS = "teams"

        @JvmField
        val CREATOR: Parcelable.Creator<Lecture> = object : Parcelable.Creator<Lecture> {
            override fun createFromParcel(parcel: Parcel): Lecture =
                Lecture(parcel)

            override fun newArray(size: Int): Array<Lecture?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read and corrupts the result.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.run {
            // A leading 0 marks absent meeting settings.
            if (readInt() != 0) {
                // The settings are read inline from the same parcel, continuing right after the
                // flag int, with no length or wrapper.
                MeetingSettings.CREATOR.createFromParcel(this)
            } else {
                null
            }
        }
    )

    /**
     * The write order here is the wire format that the Parcel constructor depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(id)
        parcel.writeString(creatorId)
        parcel.writeString(messageId)
        parcel.writeString(eventId)
        // Dates go through serialization; a null date round-trips as null via readSerializable.
        parcel.writeSerializable(startTime)
        parcel.writeLong(duration)
        parcel.writeString(resourceType)
        parcel.writeString(resourceId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeSerializable(createdAt)
        parcel.writeString(status)
        parcel.writeString(updatedAt)
        parcel.writeString(type)
        // Booleans are stored as ints, 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (canJoin) 1 else 0)
        // Writes a 0 or 1 flag before the optional settings, so a null settings value costs a
        // single int and the reader knows whether to parse more.
        if (meetingSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            meetingSettings.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because neither class writes file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Meeting options and credentials for a lecture, parceled the same way as the outer class and
     * only inside it.
     */
    data class MeetingSettings(
        val id: String?,
        val zoomId: String?,
        val creatorId: String?,
        val createdAt: Date?,
        val updatedAt: Date?,
        val signature: String?,
        val zakToken: String?,
        val zoomToken: String?,
        val requirePassword: Boolean,
        val hostVideoOff: Boolean,
        val participantVideoOff: Boolean,
        val muteParticipants: Boolean,
        val waitingRoom: Boolean,
        val joinBeforeHost: Boolean,
        val recordMeeting: Boolean,
        val zoomUserId: String?,
        val password: String?,
        val teamsId: String?,
        val joinWebUrl: String?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MeetingSettings> = object : Parcelable.Creator<MeetingSettings> {
                override fun createFromParcel(parcel: Parcel): MeetingSettings =
                    MeetingSettings(parcel)

                override fun newArray(size: Int): Array<MeetingSettings?> = arrayOfNulls(size)
            }
        }

        /**
         * Must mirror writeToParcel below field for field: three strings, two dates, three
         * strings, seven boolean ints, then four strings.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(zoomId)
            parcel.writeString(creatorId)
            parcel.writeSerializable(createdAt)
            parcel.writeSerializable(updatedAt)
            parcel.writeString(signature)
            parcel.writeString(zakToken)
            parcel.writeString(zoomToken)
            // The seven flags are written in declaration order; the constructor reads them back
            // positionally, so their order must match.
            parcel.writeInt(if (requirePassword) 1 else 0)
            parcel.writeInt(if (hostVideoOff) 1 else 0)
            parcel.writeInt(if (participantVideoOff) 1 else 0)
            parcel.writeInt(if (muteParticipants) 1 else 0)
            parcel.writeInt(if (waitingRoom) 1 else 0)
            parcel.writeInt(if (joinBeforeHost) 1 else 0)
            parcel.writeInt(if (recordMeeting) 1 else 0)
            parcel.writeString(zoomUserId)
            parcel.writeString(password)
            parcel.writeString(teamsId)
            parcel.writeString(joinWebUrl)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
