/*
 * Carries two nullable lists of user ids and group ids through a Parcel. Each list is written as a
 * presence flag, then its size, then one flag per element followed by the long value when that
 * element is not null. createFromParcel reverses this, always reading the users block before the
 * groups block. Both whole lists and single elements may be null.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * Class used to send RecipientIds as parcelable
 *
 */
data class RecipientIds(
        val users: List<Long?>?,
        val groups: List<Long?>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (users == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(users.size)
            // Example: users [5, null] writes 1, 2, then 1 and 5L, then 0.
            users.forEach {
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeLong(it)
                }
            }
        }
        if (groups == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(groups.size)
            groups.forEach {
                if (it == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeLong(it)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<RecipientIds> {

        override fun createFromParcel(parcel: Parcel): RecipientIds {
            return RecipientIds(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The size read here sets how many element entries follow, each taking one
                        // flag int plus a long when the flag is nonzero.
                        MutableList(parcel.readInt()) {
                            if(parcel.readInt() == 0) {
                                null
                            } else {
                                parcel.readLong()
                            }
                        }
                    },
                     if (parcel.readInt() != 0) {
                         MutableList(parcel.readInt()) {
                             if(parcel.readInt() == 0) {
                                 null
                             } else {
                                 parcel.readLong()
                             }
                         }
                     } else {
                         null
                     }
            )
        }

        override fun newArray(size: Int): Array<RecipientIds?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipientIds> = RecipientIds.Creator()
    }
}
