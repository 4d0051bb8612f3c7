/*
 * Holds a folder record that Jackson builds from JSON and that Android passes between components
 * as a Parcel. The one-argument constructor makes a folder with id 0 and the ordinary type, with
 * no description. The predicate methods classify the folder by comparing specialFolderType,
 * ignoring case, against the companion constants. JsonIgnore keeps these derived getters out of
 * Jackson's property handling. writeToParcel and Creator must keep the same field order: id, name,
 * description, specialFolderType.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class Folder(
        override val id: Long,
        val name: String?,
        val description: String?,
        val specialFolderType: String?
) : Parcelable, Attachable, LongIdentifiable {

    /**
     * Id 0 together with the "none" type gives a folder that carries no server id yet.
     */
    constructor(name: String?) : this(0, name, null, TYPE_ORDINARY_FOLDER)

    override val title: String?
        get() = name

    @get:JsonIgnore
    override val fileTitle get() = title

    @get:JsonIgnore
    override val fileSubtitle get() = description

    @get:JsonIgnore
    override val fileCategory get() = "folder"

    /**
     * Uses the non-null constant as the receiver, so a null specialFolderType simply compares
     * unequal and yields false.
     */
    @get:JsonIgnore
    val isDefaultMyQuizzesFolder get() = TYPE_MY_QUIZ_FOLDER.equals(specialFolderType, true)

    @get:JsonIgnore
    val isDefaultMyAssignmentsFolder get() = TYPE_MY_ASSIGNMENT_FOLDER.equals(specialFolderType, true)

    @get:JsonIgnore
    val isDefaultZoomRecordingFolder get() = TYPE_MY_ZOOM_RECORDING_FOLDER.equals(specialFolderType, true)

    @JsonIgnore
    fun isDefaultZoomRecordingsForGroupFolder() = TYPE_ZOOM_RECORDINGS_FOR_GROUP.equals(specialFolderType, true)

    /**
     * Unlike the other checks, this one also matches on name, so a folder typed "none" but named
     * "zoom_rec_for_individual" in any case still counts.
     */
    @JsonIgnore
    fun isDefaultZoomRecordingsForIndividualFolder() = TYPE_ZOOM_RECORDINGS_FOR_INDIVIDUAL.equals(specialFolderType, true) || TYPE_ZOOM_RECORDINGS_FOR_INDIVIDUAL.equals(name, true)

    /**
     * The group and individual Zoom recording checks are not included, so those folders report
     * false here.
     */
    @JsonIgnore
    fun isSystemFolder() = isDefaultMyQuizzesFolder || isDefaultMyAssignmentsFolder || isDefaultZoomRecordingFolder

    override fun describeContents() = 0

    /**
     * createFromParcel reads in exactly this order; swapping any two string writes would silently
     * swap those fields on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(description)
        out.writeString(specialFolderType)
    }

    class Creator : Parcelable.Creator<Folder> {
        override fun createFromParcel(parcel: Parcel): Folder {
            return Folder(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<Folder>(size)
    }

    companion object {
        const val TYPE_ORDINARY_FOLDER = "none"
        const val TYPE_MY_QUIZ_FOLDER = "my_quizzes"
        const val TYPE_MY_ASSIGNMENT_FOLDER = "my_assignments"
        const val TYPE_MY_ZOOM_RECORDING_FOLDER = "zoom_recordings"
        const val TYPE_ZOOM_RECORDINGS_FOR_GROUP = "ZOOM_REC_FOR_GROUP"
        const val TYPE_ZOOM_RECORDINGS_FOR_INDIVIDUAL = "ZOOM_REC_FOR_INDIVIDUAL"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks it up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Folder> = Creator()
    }
}
