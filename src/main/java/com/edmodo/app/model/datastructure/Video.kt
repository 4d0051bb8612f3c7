/*
 * Models video content inside a message. Its annotations tell SubTypeDeserializer to choose an
 * implementation from the JSON "type" property: "zoom_recording" maps to ZoomRecordingFile and any
 * other value falls back to Default. Default keeps only the type string and can be parcelled.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.TypeInfo(property = "type", defaultImpl = Video.Default::class)
@SubTypeDeserializer.SubTypes(
    value = [SubTypeDeserializer.Type(
        value = ZoomRecordingFile::class,
        name = ["zoom_recording"]
    )]
)
interface Video : MessageContent {
    @JsonDeserialize
    data class Default(val type: String?) : Video, Parcelable {
        /**
         * Both MessageContent members are fixed values excluded from JSON, so only type is read
         * from JSON and written to the Parcel.
         */
        @get:JsonIgnore
        override val contentType: Int
            get() = 404

        @get:JsonIgnore
        override val contentText: String?
            get() = null

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        companion object CREATOR : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                return Default(parcel.readString())
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }
    }
}
