/*
 * Represents a message with four nullable string fields (type, command, identifier, message) that
 * can be written to and read from a Parcel. Each field is one writeString call, and Creator reads
 * them back in the same order.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable

/**
 * type and command are mutable, so they can be changed after construction; identifier and message
 * are fixed.
 */
data class PlumberMessage(var type: String?,
                          var command: String?, val identifier: String?, val message: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(command)
        out.writeString(identifier)
        out.writeString(message)
    }

    class Creator : Parcelable.Creator<PlumberMessage> {
        override fun createFromParcel(`in`: Parcel): PlumberMessage {
            val type = `in`.readString()
            val command = `in`.readString()
            val identifier = `in`.readString()
            val message = `in`.readString()
            return PlumberMessage(type, command, identifier, message)
        }

        override fun newArray(size: Int): Array<PlumberMessage?> = arrayOfNulls(size)
    }

    override fun toString() = "PlumberMessage(type=$type, command=$command, identifier=$identifier, message=$message)"

    companion object {
        @JvmField
        val CREATOR = PlumberMessage.Creator()
        /**
         * These named string values sit alongside the class, but nothing in this class reads them.
         */
        const val COMMAND_SUBSCRIBE = "subscribe"
        const val TYPE_CONFIRM_SUB = "confirm_subscription"
        const val TYPE_PING = "ping"
    }
}
