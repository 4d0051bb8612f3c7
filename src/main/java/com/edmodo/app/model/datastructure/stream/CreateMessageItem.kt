/*
 * A stream item with no fields of its own. Its parcel form is a single int, and it never reports a
 * nested item type.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * nestedItemType is always -1 here and is kept out of JSON through JsonIgnore on its getter.
 */
@JsonDeserialize
class CreateMessageItem : StreamItem {
    /**
     * Returns the type of nested item if this stream item is a feed. Returns -1 otherwise.
     *
     * @return type of nested item if this stream item is a feed. -1 otherwise.
     */
    @get:JsonIgnore
    override val nestedItemType: Int
        get() = -1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Creator reads back and discards this one int, so both sides must change together if
        // fields are added.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<CreateMessageItem> {
        override fun createFromParcel(parcel: Parcel): CreateMessageItem {
            // The value is ignored, but reading it moves the parcel position past this item for
            // whatever is read next.
            parcel.readInt()
            return CreateMessageItem()
        }

        override fun newArray(size: Int): Array<CreateMessageItem?> {
            return arrayOfNulls<CreateMessageItem?>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateMessageItem> = Creator()
    }
}
