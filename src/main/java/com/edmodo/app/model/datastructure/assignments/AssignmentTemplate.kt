/*
 * Describes a reusable assignment template with a title, description, url, author, creation time,
 * library item id and attachments, and lets it cross an Android Parcel. The id satisfies
 * LongIdentifiable. writeToParcel and Creator.createFromParcel share one field order. Only the
 * nested creator and attachments carry a 0 or 1 presence int, because the strings and the date
 * encode null on their own. Equality and hashing use all eight fields.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

@JsonDeserialize
data class AssignmentTemplate(override val id: Long, val title: String?,
        val description: String?, val url: String?, val creator: User?,
        val createdAt: Date?, val libraryItemId: Long,
        val attachments: AttachmentsSet?) : LongIdentifiable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two templates with the same id but a different title, for example, are not equal, since
     * every field is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssignmentTemplate) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (url != other.url) return false
        if (creator != other.creator) return false
        if (createdAt != other.createdAt) return false
        if (libraryItemId != other.libraryItemId) return false
        if (attachments != other.attachments) return false

        return true
    }

    /**
     * Starts from the id hash and folds each later field in with 31, counting null fields as 0;
     * libraryItemId uses Long.hashCode, which mixes its high and low 32 bits.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + libraryItemId.hashCode()
        result = 31 * result + (attachments?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        if (creator == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creator.writeToParcel(dest, flags)
        }
        // Written after the creator block and before libraryItemId; createFromParcel reads the
        // serialized date at the same point and casts it back to Date?.
        dest.writeSerializable(createdAt)
        dest.writeLong(libraryItemId)
        if (attachments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            attachments.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<AssignmentTemplate> {
        override fun newArray(size: Int): Array<AssignmentTemplate?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads three strings in a row for title, description and url, so a change in their write
         * order would silently swap their values instead of failing.
         */
        override fun createFromParcel(source: Parcel): AssignmentTemplate {
            return AssignmentTemplate(source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                    source.readSerializable() as Date?,
                    source.readLong(),
                    if (source.readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(source))
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AssignmentTemplate> = Creator()
    }
}
