/*
 * Holds an activity-studio attachment parsed from JSON and lets it pass between Android components
 * as a Parcelable. The constructor fields carry the data. The @JsonIgnore getters derive display
 * and type values from those fields, so Jackson never serializes them. writeToParcel and the
 * CREATOR must write and read the same eight fields in the same order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/*
 * An activity studio.
 */
@JsonDeserialize
data class ActivityStudio(
    override val id: Long = 0L ,
    override val title: String? = null,

    val messageId: Long = 0L,
    val activityType: String? = null,
    val isLive: Boolean = false,
    val url: String? = null,
    val asCode: String? = null,

    override val thumbUrl: String? = null,

    ) : ChatMessageAttachment, LongIdentifiable, MessageContent {

    
    /**
     * Both this and fileSubtitle read the same string resource through AppCore on every access;
     * the text is not stored in the object.
     */
    @get:JsonIgnore
    override val fileTypeDisplayString: String
        get() = AppCore.getStringById(R.string.jumpstart_activity_studio)

    
    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    
    @get:JsonIgnore
    override val fileSubtitle: String
        get() = AppCore.getStringById(R.string.jumpstart_activity_studio)

    
    @get:JsonIgnore
    override val contentText: String?
        get() = title

    
    /**
     * Resolves to 26, which ApiTypes.toString turns into "activity_studio".
     */
    @get:JsonIgnore
    override val contentType: Int
        get() = ApiTypes.ACTIVITY_STUDIO

    
    @get:JsonIgnore
    override val fileCategory: String
        get() = "file"

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(title)
            writeLong(messageId)
            writeString(activityType)
            // isLive is stored as the int 1 or 0, and createFromParcel reads any nonzero value
            // back as true.
            writeInt(if (isLive) 1 else 0)
            writeString(url)
            writeString(asCode)
            writeString(thumbUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<ActivityStudio> {
        override fun createFromParcel(parcel: Parcel): ActivityStudio {
            // Arguments are positional and must follow the write order above; swapping two
            // readString calls would silently swap values, for example url and asCode.
            return ActivityStudio(
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

            )
        }

        override fun newArray(size: Int): Array<ActivityStudio?> {
            return arrayOfNulls(size)
        }
    }
}
