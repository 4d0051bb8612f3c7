/*
 * A stream entry that carries only a count of moderated posts and reports a fixed nested item
 * type. Its parcel form is that single int, written by writeToParcel and read back by CREATOR.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
class ModeratedPostsStreamItem(
    val count: Int,
) : StreamItem {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModeratedPostsStreamItem> {
            override fun createFromParcel(source: Parcel) =
                ModeratedPostsStreamItem(
                    count = source.readInt(),
                )

            override fun newArray(size: Int): Array<out ModeratedPostsStreamItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fixed at 23 and hidden from Jackson, so the JSON payload never sets it.
     */
    @get:JsonIgnore
    override val nestedItemType: Int
        get() = 23
}
