/*
 * Pairs a channel name with an optional room id and parcels them: the string first, then the room
 * id behind a 0/1 presence flag.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable

data class PlumberMessageIdentifier(var channel: String?, val roomId: Long?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channel)
        // The flag keeps a null roomId distinct from a stored 0. A null writes just 0, while room
        // 42 writes 1 and then 42.
        if (roomId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(roomId)
        }
    }

    class Creator : Parcelable.Creator<PlumberMessageIdentifier> {
        override fun createFromParcel(`in`: Parcel): PlumberMessageIdentifier {
            val channel = `in`.readString()
            val roomId = if (`in`.readInt() == 0) null else `in`.readLong()
            return PlumberMessageIdentifier(channel, roomId)
        }

        override fun newArray(size: Int): Array<PlumberMessageIdentifier?> = arrayOfNulls(size)
    }

    override fun toString() = "PlumberMessageIdentifier(channel=$channel, roomId=$roomId)"

    companion object {
        @JvmField
        val CREATOR = PlumberMessageIdentifier.Creator()
        const val CHAT_MESSAGE_CHANNEL = "ChatMessageChannel"
    }
}
