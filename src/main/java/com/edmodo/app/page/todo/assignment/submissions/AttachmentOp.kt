/*
 * Records adding or removing one attachment as a parcelable edit. Its reverse flips the state
 * between ADD and REMOVE and keeps the same attachment.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.fasterxml.jackson.annotation.JsonIgnore

data class AttachmentOp(
        val state: Int,
        val attachment: Attachable? = null
) : Op {

    @JsonIgnore
    override fun getReversedOp(): Op {
        // XOR with MARK swaps the two states. ADD 0x01 xor 0x03 gives 0x02, which is REMOVE, and
        // REMOVE xor 0x03 gives back ADD.
        return this.copy(state = state xor MARK)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the reads in Creator.createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(state)
        out.writeParcelable(attachment, flags)
    }

    class Creator : Parcelable.Creator<AttachmentOp> {
        override fun createFromParcel(parcel: Parcel): AttachmentOp {
            return AttachmentOp(
                    parcel.readInt(),
                    parcel.readParcelable(AttachmentOp::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<AttachmentOp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val ADD = 0x01
        const val REMOVE = 0x02
        const val MARK = 0x03

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentOp> = Creator()
    }
}
