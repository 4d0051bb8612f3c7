/*
 * Models a connection between two users, in one of the states active, pending or blocked. It is
 * read from JSON by Jackson and passed between Android components as a Parcelable. getStatusInt
 * turns the status text into a numeric code, and getOtherUser returns the partner of a given user.
 * writeToParcel and CREATOR must stay in step: id and status strings first, then for each user a
 * 0/1 presence flag followed by that user's own parcel data.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Locale

/**
 * 3 different states of connection: active, pending, blocked
 */
@JsonDeserialize
data class Connection(
        val id: String?,
        val status: String?,
        val user1: User?,
        val user2: User?
) : NotificationTarget, Parcelable {
    companion object {

        const val ACTIVE = "active"
        const val PENDING = "pending"
        const val BLOCKED = "blocked"

        const val STATUS_CONNECTED = 1
        const val STATUS_PENDING = 2
        const val STATUS_BLOCKED = 3
        const val STATUS_UNKNOWN = 404

        @JvmField
        val CREATOR: Parcelable.Creator<Connection> = object : Parcelable.Creator<Connection> {
            override fun createFromParcel(`in`: Parcel): Connection {
                // Arguments are evaluated left to right, so the reads follow the write order: id,
                // status, user1 flag and data, then user2 flag and data.
                return Connection(`in`.readString(), `in`.readString(),
                        if (`in`.readInt() == 0) null else User.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else User.CREATOR.createFromParcel(`in`))
            }

            override fun newArray(size: Int): Array<Connection?> {
                return arrayOfNulls(size)
            }
        }
    }

    @get:JsonIgnore
    val statusInt get() = when (status?.lowercase(Locale.ENGLISH)) {
        ACTIVE -> STATUS_CONNECTED
        PENDING -> STATUS_PENDING
        BLOCKED -> STATUS_BLOCKED
        else -> {
            ExceptionLogUtil.log(IllegalStateException("Invalid Connection status:$status"))
            STATUS_UNKNOWN
        }
    }

    /**
     * If userId matches user1's id this returns user2, otherwise user1, including when neither id
     * matches. For example, with user1.id 5 and user2.id 9, passing 9 returns user1.
     */
    fun getOtherUser(userId: Long) = if (user1?.id == userId) {
        user2
    } else {
        user1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(status)
        // A 0 marks a missing user and a 1 marks a present one, so the reader knows whether user
        // data follows.
        if (user1 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user1.writeToParcel(dest, flags)
        }
        if (user2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user2.writeToParcel(dest, flags)
        }
    }
}
