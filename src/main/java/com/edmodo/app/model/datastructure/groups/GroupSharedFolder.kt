/*
 * Holds a group's shared-folder record and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel and CREATOR.createFromParcel must handle the fields in the
 * same order: id, ownerId, ownerType, type, then the nested SharedFolder. The nested SharedFolder
 * is written inline through its own writeToParcel and read back through SharedFolder.CREATOR.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

data class GroupSharedFolder(
    val id: Long? = null,
    val ownerId: Long? = null,
    val ownerType: String? = null,
    val type: String? = null,
    val item: SharedFolder? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // nullable non-string values are preceded by an int flag:
            // 0 for null, 1 when the value follows
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            if (ownerId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(ownerId)
            }
            writeString(ownerType)
            writeString(type)
            if (item == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The item's fields go straight into the same parcel, so reading must hand this
                // same source to SharedFolder.CREATOR right after the 1 flag.
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupSharedFolder> {
            override fun createFromParcel(source: Parcel) =
                GroupSharedFolder(
                    source.run { if (readInt() == 0) null else readLong() },
                    source.run { if (readInt() == 0) null else readLong() },
                    source.readString(),
                    source.readString(),
                    source.run { if (readInt() == 0) null else SharedFolder.CREATOR.createFromParcel(this) }
                )

            override fun newArray(size: Int): Array<GroupSharedFolder?> {
                return arrayOfNulls(size)
            }
        }
    }

}
