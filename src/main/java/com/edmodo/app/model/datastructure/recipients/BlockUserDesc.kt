/*
 * Describes a block entry whose blocked user arrives under the JSON key blocked_user, and carries
 * it between Android components as a Parcelable. writeToParcel and createFromParcel must agree on
 * the field order and on the 0/1 flags that precede each nullable id and the user.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class BlockUserDesc(val id: Long?,
                         val userId: Long?,
                         val url: String?,
                         val createdAt: Date?,
                         @JsonProperty("blocked_user") val user: User?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no nullable long, so a 0 marks null and a 1 is followed by the value; for
        // example userId 42 is written as 1 then 42.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(userId)
        }
        dest.writeString(url)
        // The Date is written as a Serializable, which also carries a null createdAt.
        dest.writeSerializable(createdAt)
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<BlockUserDesc> {

        override fun createFromParcel(`in`: Parcel): BlockUserDesc {
            // Named arguments are evaluated in the order written here, so this order, not the
            // constructor's parameter order, decides the read sequence.
            return BlockUserDesc(
                    id = if (`in`.readInt() == 0) null else `in`.readLong(),
                    userId = if (`in`.readInt() == 0) null else `in`.readLong(),
                    url = `in`.readString(),
                    createdAt = `in`.readSerializable() as Date?,
                    user = if (`in`.readInt() == 0) null else User.CREATOR.createFromParcel(`in`)
            )
        }

        override fun newArray(size: Int): Array<BlockUserDesc?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<BlockUserDesc> = Creator()
    }
}
