/*
 * Holds the settings a message composer screen opens with: the message being edited, share type,
 * recipients, attachments and feature flags. It flattens them into an Android Parcel so they can
 * be passed between components. writeToParcel emits the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field means changing both methods together. A nullable object or list is preceded
 * by an int marker (0 for null, 1 for present), and each boolean is written as a 0 or 1 int.
 */
package com.edmodo.app.page.stream.composer

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.recipients.ShareType

data class ComposerData(
    val messageToEdit: Message? = null,
    var type: ShareType = ShareType.PUBLIC,
    val recipients: List<BaseRecipient>? = null,
    val isMultipleSelect: Boolean = false,
    val isCheckAsAdmin: Boolean = false,
    val hashtag: String? = null,
    val attachments: List<Attachable>? = null,
    val isPollAllowed: Boolean = false,
    val isWellnessCheckAllowed: Boolean = false,
    val isScheduledPostAllowed: Boolean = false,
    val isFilterAdmin: Boolean = false,
    val isTakePicture: Boolean = false,
    val messageBodyText: String? = null,
    val previousPage: String? = "",
    val isFixedRecipient: Boolean = false,
    val isEnableGifAttachment: Boolean? = null
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor that would need flagging.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // messageToEdit can be null — write null-marker int before object.
        if (messageToEdit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The message writes its own fields without a class name, which is why the reader
            // calls Message.CREATOR directly instead of readParcelable.
            messageToEdit.writeToParcel(parcel, flags)
        }

        // Stored as the enum constant's name, so renaming a ShareType constant makes older parcels
        // fail to read.
        parcel.writeString(type.name)

        // recipients list can be null
        if (recipients == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A list of two recipients is written as 1, 2, then each recipient; writeParcelable
            // also stores each element's class name so the reader can rebuild the concrete
            // subclass.
            val size = recipients.size
            parcel.writeInt(size)
            for (recipient in recipients) {
                parcel.writeParcelable(recipient, flags)
            }
        }

        parcel.writeInt(if (isMultipleSelect) 1 else 0)
        parcel.writeInt(if (isCheckAsAdmin) 1 else 0)

        parcel.writeString(hashtag)

        // attachments list can be null
        if (attachments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size = attachments.size
            parcel.writeInt(size)
            for (attachment in attachments) {
                parcel.writeParcelable(attachment, flags)
            }
        }

        parcel.writeInt(if (isPollAllowed) 1 else 0)
        parcel.writeInt(if (isWellnessCheckAllowed) 1 else 0)
        parcel.writeInt(if (isScheduledPostAllowed) 1 else 0)
        parcel.writeInt(if (isFilterAdmin) 1 else 0)
        parcel.writeInt(if (isTakePicture) 1 else 0)

        parcel.writeString(messageBodyText)
        parcel.writeString(previousPage)
        parcel.writeInt(if (isFixedRecipient) 1 else 0)

        // This is a tri-state value. Null is written as a single 0, true as 1 then 1, and false as
        // 1 then 0, so the reader consumes one or two ints.
        if (isEnableGifAttachment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEnableGifAttachment!!) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ComposerData> {
        /**
         * Mirrors writeToParcel step for step; a single read out of order shifts every later field
         * and corrupts or crashes the rest of the read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ComposerData {
            // messageToEdit
            val hasMessage = parcel.readInt()
            var messageToEdit: Message? = null
            if (hasMessage != 0) {
                messageToEdit = Message.CREATOR.createFromParcel(parcel)
            }

            // valueOf throws IllegalArgumentException if the stored name is no longer a constant,
            // and !! throws if the string came back null.
            val type = ShareType.valueOf(parcel.readString()!!)

            // recipients
            var recipients: ArrayList<BaseRecipient?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The stored size pre-sizes the list, and this class's loader lets readParcelable
                // resolve the concrete recipient classes.
                recipients = ArrayList(size)
                for (i in 0 until size) {
                    // readParcelable may return null, so elements are typed nullable here and only
                    // cast, unchecked, to List<BaseRecipient> when the object is built.
                    recipients.add(parcel.readParcelable<BaseRecipient>(ComposerData::class.java.classLoader))
                }
            }

            val isMultipleSelect = parcel.readInt() != 0
            val isCheckAsAdmin = parcel.readInt() != 0

            val hashtag = parcel.readString()

            // attachments
            var attachments: ArrayList<Attachable?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                attachments = ArrayList(size)
                for (i in 0 until size) {
                    attachments.add(parcel.readParcelable<Attachable>(ComposerData::class.java.classLoader))
                }
            }

            val isPollAllowed = parcel.readInt() != 0
            val isWellnessCheckAllowed = parcel.readInt() != 0
            val isScheduledPostAllowed = parcel.readInt() != 0
            val isFilterAdmin = parcel.readInt() != 0
            val isTakePicture = parcel.readInt() != 0

            val messageBodyText = parcel.readString()
            val previousPage = parcel.readString()
            val isFixedRecipient = parcel.readInt() != 0

            var isEnableGifAttachment: Boolean? = null
            if (parcel.readInt() != 0) {
                // The value int is read only after a nonzero marker, matching the one-or-two-int
                // layout on the write side.
                isEnableGifAttachment = parcel.readInt() != 0
            }

            // The arguments are positional, so their order must follow the constructor's parameter
            // list.
            return ComposerData(
                messageToEdit,
                type,
                recipients as List<BaseRecipient>?,
                isMultipleSelect,
                isCheckAsAdmin,
                hashtag,
                attachments as List<Attachable>?,
                isPollAllowed,
                isWellnessCheckAllowed,
                isScheduledPostAllowed,
                isFilterAdmin,
                isTakePicture,
                messageBodyText,
                previousPage,
                isFixedRecipient,
                isEnableGifAttachment
            )
        }

        override fun newArray(size: Int): Array<ComposerData?> {
            // Gives the platform an array of the right type for bulk unparcelling.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComposerData> = Creator()
    }
}
