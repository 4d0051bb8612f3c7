/*
 * Models the last grouped item of a notification as a Parcelable whose concrete type Jackson picks
 * through SubTypeDeserializer from the "parent.story_id" value. The annotations map
 * "grouped_reply" to Reply and "grouped_turned_in" to AssignmentSubmission, and any other value to
 * Default, which keeps only that raw string.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.Reply
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@SubTypeDeserializer.TypeInfo(
        property = "parent.story_id",
        defaultImpl = NotificationLastGroupedTarget.Default::class)
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(name = arrayOf("grouped_reply"),
                value = Reply::class),
        SubTypeDeserializer.Type(name = arrayOf("grouped_turned_in"),
                value = AssignmentSubmission::class)
)
interface NotificationLastGroupedTarget : Parcelable {

    // A plain @JsonDeserialize replaces the interface's using=SubTypeDeserializer with ordinary
    // bean deserialization, so building the fallback does not go back into the subtype lookup.
    @JsonDeserialize
    data class Default(@JsonProperty("parent.story_id") val type: String?)
        : NotificationLastGroupedTarget {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel): Default {
                    // Reads the single string that writeToParcel wrote, so the two must stay in
                    // step.
                    return Default(parcel.readString())
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
