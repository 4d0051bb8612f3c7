/*
 * A note message with plain text, rich text and an optional attachment set, used for the note,
 * alert and announcement content types. It acts as message content, attachment content and an
 * attachable item at once, and every text-like property it exposes resolves to text. The parcel
 * layout is id, text, richText, then a presence flag followed by the attachments when the flag is
 * set.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class Note (
    override val id: Long,
    val text: String?,
    val richText: String?,
    override val attachments: AttachmentsSet?,
) : MessageContent, AttachmentsContent, Attachable, LongIdentifiable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Note> {
            // Arguments are read in the same order writeToParcel writes them, and a flag of 0
            // means no attachment data follows.
            override fun createFromParcel(source: Parcel) = Note(
                source.readLong(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<Note?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(text)
            writeString(richText)
            // The 0/1 flag comes first so the reader knows whether to call AttachmentsSet.CREATOR
            // or stop; without it a null set could not be told apart from the bytes that follow.
            attachments.also {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    /**
     * title, contentText and fileSubtitle all return text, and fileTitle goes through title, so a
     * change to title also changes fileTitle.
     */
    @get:JsonIgnore
    override val title: String?
        get() = text

    @get:JsonIgnore
    override val contentText: String?
        get() = text

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = text

    /**
     * Fixed code 4, not read from JSON.
     */
    @get:JsonIgnore
    override val contentType: Int
        get() = 4

    @get:JsonIgnore
    override val fileCategory: String? get() = null
}
