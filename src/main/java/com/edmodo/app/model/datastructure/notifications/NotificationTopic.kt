/*
 * Models the topic a notification refers to as a Parcelable. SubTypeDeserializer turns a
 * "parent.story_id" of "new_topic_post" into a Topic, and every other id into Default, which only
 * keeps the raw string and parcels it.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.recipients.Topic
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@SubTypeDeserializer.TypeInfo(
        property = "parent.story_id",
        defaultImpl = NotificationTopic.Default::class)
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(name = arrayOf("new_topic_post"),
                value = Topic::class))
interface NotificationTopic : Parcelable {

    // A plain @JsonDeserialize overrides the interface's SubTypeDeserializer, so Default is bound
    // as an ordinary bean instead of being dispatched again.
    @JsonDeserialize
    data class Default(@JsonProperty("parent.story_id") val type: String?) : NotificationTopic {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The single string written here is the only value createFromParcel reads.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel): Default {
                    return Default(parcel.readString())
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
