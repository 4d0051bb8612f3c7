/*
 * Pairs a message's optional text with its optional attachments and parcels both. It sits between
 * PlumberChatMessageContent and PlumberChatMessageAttachment in the nested parcel layout.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable

data class PlumberChatMessageInnerContent(val text: String?,
                                          val attachments: PlumberChatMessageAttachment?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        // Attachments get a 0/1 presence flag before their own data. The reader must check this
        // flag right after reading the text, in the same order.
        if (attachments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            attachments.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<PlumberChatMessageInnerContent> {
        override fun createFromParcel(`in`: Parcel): PlumberChatMessageInnerContent {
            val text = `in`.readString()
            val attachments = if (`in`.readInt() == 0) null else PlumberChatMessageAttachment.CREATOR.createFromParcel(`in`)
            return PlumberChatMessageInnerContent(text, attachments)
        }

        override fun newArray(size: Int): Array<PlumberChatMessageInnerContent?> = arrayOfNulls(size)
    }

    override fun toString() = "PlumberChatMessageInnerContent(text=$text, attachments=$attachments)"

    companion object {
        @JvmField
        val CREATOR = PlumberChatMessageInnerContent.Creator()
    }
}
