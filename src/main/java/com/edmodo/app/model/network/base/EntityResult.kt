/*
 * Wraps a parsed body together with the x-total-count and x-page-count header strings, and total
 * and pageCount default to integers parsed from those strings. Parcelling writes the raw strings
 * alongside the parsed ints so both survive a round trip unchanged.
 */
package com.edmodo.app.model.network.base

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.network.http.HeaderResult

/**
 * An object wrapper for passing between layers on a successful result, which is an array and pagination information
 * contained in the network headers as: "x-total-count"
 *
 * @param data the data returned in form T
 * @param total the total number of elements on all pages
 * @param pageCount the total number of pages needed to divide response
 */
@HeaderResult(names = ["x-total-count", "x-page-count"])
data class EntityResult<out T : Parcelable>(
    val data: T?,

    private val xTotalCount: String?,
    val total: Int = headerInt(xTotalCount),

    private val xPageCount: String?,
    val pageCount: Int = headerInt(xPageCount)
) : Parcelable {

    companion object {
        const val PER_PAGE_SHORT_DEFAULT = 5
        const val PER_PAGE_DEFAULT = 10
        const val PER_PAGE_LONG_DEFAULT = 20

        /**
         * Strips every character that is not a digit or minus sign, then parses; for example
         * "1,234 items" gives 1234, while null, empty or unparsable input such as "--5" or a value
         * past Int range gives 0.
         */
        private fun headerInt(header: String?): Int = header?.replace(Regex("[^-\\d]"), "")?.toIntOrNull() ?: 0

        @JvmField
        val CREATOR: Parcelable.Creator<EntityResult<Parcelable>> = object : Parcelable.Creator<EntityResult<Parcelable>> {
            override fun createFromParcel(parcel: Parcel): EntityResult<Parcelable> {
                // Passes the parcelled ints explicitly, so the defaults are not derived again and
                // total and pageCount stay as written.
                return EntityResult(
                        parcel.readParcelable(EntityResult::class.java.classLoader),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<EntityResult<Parcelable>?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(data, flags)
        out.writeString(xTotalCount)
        out.writeInt(total)
        out.writeString(xPageCount)
        out.writeInt(pageCount)
    }
}
