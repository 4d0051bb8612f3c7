/*
 * Holds a discover category's name, description and integer type code, and turns them into an
 * Android Parcel and back through the CREATOR below.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class DiscoverCategoryTitle(
    val name: String?,
    val description: String?,
    val type: Int
) : Parcelable {

    /**
     * Builds a title from only a type code, with name and description left null.
     */
    constructor(type: Int) : this(null, null, type)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is name, description, type, and createFromParcel must read in that same order.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(name)
        out.writeString(description)
        out.writeInt(type)
    }

    companion object {
        /**
         * Values allowed for the type field; the class itself never checks that type is one of
         * them.
         */
        const val COLLECTION = 1
        const val APPS = 2
        const val GAMES = 3
        const val NEXXGEN_NEWS = 4
        const val WEB_LINKS = 5
        const val VIDEOS = 6
        const val MORE = 7
        const val RESOURCE_REACTION = 8
        const val POPULAR_VIDEO = 9

        @JvmField val CREATOR: Creator<DiscoverCategoryTitle> = object : Creator<DiscoverCategoryTitle> {

            override fun createFromParcel(parcel: Parcel): DiscoverCategoryTitle {
                return DiscoverCategoryTitle(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DiscoverCategoryTitle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
