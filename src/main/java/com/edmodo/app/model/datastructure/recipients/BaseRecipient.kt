/*
 * Defines the common recipient contract, a display name plus an integer recipientType, so users,
 * groups, communities and chat rooms can be handled alike. The annotations have
 * SubTypeDeserializer pick the implementing class from the JSON type property, with Default
 * declared as the fallback implementation. Default keeps only the name and the raw type string,
 * and parcels them in that order.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.SubTypes
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.Type
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.TypeInfo
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * A recipient interface makes crowd looks the same when passing
 * around.

 * @see User

 * @see Group

 * @see Community
 */
@SubTypes(value = arrayOf(
    Type(name = ["user"], value = User::class),
    Type(name = arrayOf("group", "parent_group"), value = Group::class),
    Type(name = arrayOf("school", "district", "subject_community", "publisher_community"), value = Community::class),
    Type(name = ["chat_room"], value = ChatRoomRecipient::class)
))
/**
 * Several type values can share a class: for example "district" maps to Community and
 * "parent_group" maps to Group.
 */
@TypeInfo(defaultImpl = BaseRecipient.Default::class, property = "type")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface BaseRecipient : Parcelable {

    val name: String?

    val recipientType: Int

    @JsonDeserialize
    data class Default(override val name: String?,
                       val type: String?) : BaseRecipient {

        /**
         * A fallback recipient always reports UNKNOWN, so callers switching on recipientType can
         * tell it apart from the known kinds.
         */
        @get:JsonIgnore override
        val recipientType: Int
            get() = BaseRecipient.UNKNOWN

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(type)
        }

        class Creator : Parcelable.Creator<Default> {

            /**
             * Reads name then type, matching the write order in writeToParcel.
             */
            override fun createFromParcel(`in`: Parcel): Default {
                return Default(`in`.readString(), `in`.readString())
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }

        companion object {

            @JvmField val CREATOR: Parcelable.Creator<Default> = Creator()
        }
    }

    companion object {

        /**
         * These are the values returned by recipientType; each implementation returns one fixed
         * constant, for example ALL_CONNECTIONS is 4.
         */
        const val UNKNOWN = -1

        const val USER = 0

        const val GROUP = 1

        const val COMMUNITY = 2

        const val TOPIC = 3

        const val ALL_CONNECTIONS = 4

        const val CHAT_ROOM = 5
    }
}
