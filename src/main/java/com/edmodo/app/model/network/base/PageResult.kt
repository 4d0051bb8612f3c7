/*
 * Holds one page of a paged response, with item total and page count parsed from the x-total-count
 * and x-page-count headers or passed directly. Mapping changes the items and keeps both counts.
 * Parcelled by hand (items with their class names) so that CREATOR can be named from Kotlin.
 */
package com.edmodo.app.model.network.base

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.network.http.HeaderResult

@HeaderResult(names = ["x-total-count", "x-page-count"])
data class PageResult<T : Parcelable>(
        val data: List<T>?,

        private val xTotalCount: String? = null,

        val total: Int = xTotalCount.headerInt(), // in case of rest server doesn't send this header

        private val xPageCount: String? = null,

        val pageCount: Int = xPageCount.headerInt() // in case of rest server doesn't send this header
) : Parcelable {
    /**
     * Passes null header strings, so the given total and pageCount are used instead of any parsed
     * values.
     */
    constructor(data: List<T>?, total: Int, pageCount: Int) : this(data, null, total, null, pageCount)

    /**
     * The unchecked cast only changes the type; copy then replaces data and carries the counts
     * over unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R : Parcelable> map(transform: (T) -> R): PageResult<R> =
            (this as PageResult<R>).copy(data = data?.map(transform))

    @Suppress("UNCHECKED_CAST")
    fun <R : Parcelable> mapNotNull(transform: (T) -> R?): PageResult<R> =
            (this as PageResult<R>).copy(data = data?.mapNotNull(transform))

    /**
     * Pages are counted from 1. For example, pageCount 3 and currentPage 3 gives true. A pageCount
     * of 0 (header missing) skips the range test, so the result depends only on whether data is
     * null or empty.
     */
    fun isAllPageLoaded(currentPage: Int): Boolean {
        return (pageCount in 1..currentPage) || data.isNullOrEmpty()
    }

    companion object {

        /**
         * Strips every character except digits and minus before parsing, so "1,234" gives 1234.
         * Null or unparsable text gives 0.
         */
        fun String?.headerInt(): Int = this?.replace(Regex("""[^-\d]"""), "")?.toIntOrNull() ?: 0

        @JvmName("headerIntOf")
        fun headerInt(value: String?): Int = value.headerInt()

        const val PER_PAGE_SHORT_DEFAULT = 5
        const val PER_PAGE_DEFAULT = 10
        const val PER_PAGE_LONG_DEFAULT = 20

        @JvmField
        val CREATOR: Parcelable.Creator<PageResult<*>> = object : Parcelable.Creator<PageResult<*>> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): PageResult<*> = PageResult(
                source.readArrayList(PageResult::class.java.classLoader) as List<Parcelable>?,
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<PageResult<*>?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(data)
        dest.writeString(xTotalCount)
        dest.writeInt(total)
        dest.writeString(xPageCount)
        dest.writeInt(pageCount)
    }
}
