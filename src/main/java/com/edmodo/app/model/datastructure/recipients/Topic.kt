/*
 * Models a topic that can be a recipient. Jackson annotations bind it to JSON, and it moves
 * between Android components as a Parcel. createFromParcel passes values to the constructor in
 * exactly the order writeToParcel writes them: id, name, follower count, isFollowing, promotedAt,
 * isHide, isPopular. isPopular is left out of JSON but still survives parcelling.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.notifications.NotificationTopic
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * The topic class, which is used as a recipient.
 */
@JsonDeserialize
data class Topic(
    override val id: Long,
    override val name: String?,
    val followerCount: Int,
    @JsonProperty("is_following")
    var isFollowing: Boolean,

    val promotedAt: Date? = null,
    @JsonProperty("hide")
    val isHide: Boolean = false,
    @JsonIgnore
    var isPopular: Boolean = false
): NotificationTopic, BaseRecipient, LongIdentifiable, Parcelable {

    // Recipient type code for topics
    @get:JsonIgnore
    override val recipientType: Int get() = 3

    /**
     * Prefixes the name with "#", so "math" gives "#math". A null name gives null rather than
     * "#null".
     */
    val hashtagName: String?
        get() = if (name != null) "#$name" else null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(followerCount)
        // Booleans are stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (isFollowing) 1 else 0)
        // promotedAt goes through writeSerializable so that a null date also round-trips. The
        // reader casts the result back to Date?.
        parcel.writeSerializable(promotedAt)
        parcel.writeInt(if (isHide) 1 else 0)
        parcel.writeInt(if (isPopular) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Topic> = object : Parcelable.Creator<Topic> {
            override fun createFromParcel(parcel: Parcel): Topic {
                return Topic(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Date?,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Topic?> {
                return arrayOfNulls(size)
            }

        }
    }
}
