/*
 * Models a recorded meeting file that Jackson deserializes and that the app shows as a chat
 * attachment and as a video. Display properties are computed getters marked @JsonIgnore, so
 * Jackson skips them both when reading and when writing. They build their text from updateAt,
 * description, title and the recording times, using string resources looked up through AppCore.
 * Parcelable is written by hand: writeToParcel writes all seventeen fields in constructor order,
 * and the CREATOR companion reads them back in that same order to rebuild the object.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The four Date properties have no default value, so every constructor call, including the one in
 * createFromParcel, must pass them, even if only as null.
 */
@JsonDeserialize
data class ZoomRecordingFile(override val id: Long = 0,
                             val recordingId: String? = null,
                             val meetingId: String? = null,
                             val meetingUuid :String? = null,
                             val hostId: String? = null,
                             val meetingStart: Date?,
                             val recordingStart: Date?,
                             val recordingEnd: Date?,
                             val playUrl: String? = null,
                             val downloadUrl: String? = null,
                             val recordingType: String? = null,
                             val createdAt: Date?,
                             val updateAt: Date?,
                             val description: String? = null,
                             override val title: String? = null,
                             val type: String? = null,
                             override val thumbUrl: String? = null) : ChatMessageAttachment, LongIdentifiable, Video {

    /**
     * Inserts the updateAt text into the modified_ddd resource string; a null updateAt inserts an
     * empty string.
     */
    @get:JsonIgnore
    override val fileTypeDisplayString: String
        get() = AppCore.getStringById(R.string.modified_ddd, getDateString(updateAt))

    private fun getDateString(date: Date?): String {
        return date?.let {
            // A new formatter is made on each call, and Locale.US fixes the output regardless of
            // the device locale. For example, month three, day five comes out as 3/05 followed by
            // the four-digit year.
            val dateFormat = SimpleDateFormat("M/dd/yyyy", Locale.US)
            dateFormat.format(date)
        }?: ""
    }

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    // A non-positive id shows the "deleted" message instead of a duration.
    @get:JsonIgnore
    val duration: String
        get() {
            return if (id > 0) {
                // The duration text comes from DateUtil using the recording start and end times;
                // meetingStart is not used here.
                AppCore.getStringById(R.string.zoom_recordings_duration, DateUtil.getDurationString(recordingStart, recordingEnd))
            } else {
                AppCore.getStringById(R.string.delete_recording_successfully)
            }
        }

    @get:JsonIgnore
    override val contentText: String?
        get() = description

    /**
     * A fixed value that never depends on the instance's data.
     */
    @get:JsonIgnore
    override val contentType: Int
        get() = 25

    @get:JsonIgnore
    override val fileCategory: String
        get() = "file"

    @get:JsonIgnore
    override val fileSubtitle: String
        get() = "file"


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Dates go through writeSerializable so a null Date can be written; any change to this order
     * must be mirrored exactly in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(recordingId)
        out.writeString(meetingId)
        out.writeString(meetingUuid)
        out.writeString(hostId)
        out.writeSerializable(meetingStart)
        out.writeSerializable(recordingStart)
        out.writeSerializable(recordingEnd)
        out.writeString(playUrl)
        out.writeString(downloadUrl)
        out.writeString(recordingType)
        out.writeSerializable(createdAt)
        out.writeSerializable(updateAt)
        out.writeString(description)
        out.writeString(title)
        out.writeString(type)
        out.writeString(thumbUrl)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<ZoomRecordingFile> {
        override fun createFromParcel(parcel: Parcel): ZoomRecordingFile {
            val id = parcel.readLong()
            val recordingId = parcel.readString()
            val meetingId = parcel.readString()
            val meetingUUID = parcel.readString()
            val hostId = parcel.readString()
            // The cast keeps a null written for a missing Date as null.
            val meetingStart = parcel.readSerializable() as Date?
            val recordingStart = parcel.readSerializable() as Date?
            val recordingEnd = parcel.readSerializable() as Date?
            val playUrl = parcel.readString()
            val downloadUrl = parcel.readString()
            val recordingType = parcel.readString()
            val createdAt = parcel.readSerializable() as Date?
            val updateAt = parcel.readSerializable() as Date?
            val description = parcel.readString()
            val title = parcel.readString()
            val type = parcel.readString()
            val thumbUrl = parcel.readString()

            // Arguments are passed by position, so their order must match the constructor's
            // parameter order; meetingUUID fills meetingUuid.
            return ZoomRecordingFile(id,
                    recordingId,
                    meetingId,
                    meetingUUID,
                    hostId,
                    meetingStart,
                    recordingStart,
                    recordingEnd,
                    playUrl,
                    downloadUrl,
                    recordingType,
                    createdAt,
                    updateAt,
                    description,
                    title,
                    type,
                    thumbUrl)
        }

        /**
         * Returns an array whose slots all start as null, for Android to fill when unparcelling
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<ZoomRecordingFile?> {
            return arrayOfNulls<ZoomRecordingFile>(size)
        }
    }

}
