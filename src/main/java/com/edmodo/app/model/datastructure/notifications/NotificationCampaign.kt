/*
 * Declares the common Parcelable type for campaign notifications. Through SubTypeDeserializer
 * annotations, it ties the value at "parent.story_id" to a concrete class:
 * "marketing_notification" maps to MarketingCampaign, and Default is named as the fallback.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@SubTypeDeserializer.TypeInfo(property = "parent.story_id",
          defaultImpl = NotificationCampaign.Default::class)
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(value = MarketingCampaign::class, name = ["marketing_notification"])
)
@JsonDeserialize(using = SubTypeDeserializer::class)
interface NotificationCampaign : Parcelable {

    /**
     * Default keeps only the raw parent.story_id value, and its parcel form is that single string,
     * so an unrecognised campaign still survives a Parcel round-trip.
     */
    @JsonDeserialize
    data class Default(@JsonProperty("parent.story_id") val type: String?) : NotificationCampaign {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type)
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
