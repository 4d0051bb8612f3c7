/*
 * Holds one page of filter search results with the raw x-total-count and x-page-count strings,
 * plus total and pageCount, which default to PageResult.headerInt of those strings when not
 * passed. writeToParcel writes the fields in a fixed order and CREATOR reads them back in that
 * same order, so any change to one must be made to the other.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.HeaderResult
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Represents a paged response for a filter search result.
 */
@HeaderResult(names = arrayOf("x-total-count", "x-page-count"))
@JsonDeserialize
data class FilterResultPage(
    @get:JvmName("dataProp") val data: FilterResult?,

    private val xTotalCount: String?,

    @get:JvmName("totalProp") val total: Int = PageResult.headerInt(xTotalCount),

    private val xPageCount: String?,

    @get:JvmName("pageCountProp") val pageCount: Int = PageResult.headerInt(xPageCount)) : Parcelable {
    fun getTotal() = total
    fun getData() = data
    fun getPageCount() = pageCount


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 flag comes before data, so the reader knows whether a FilterResult body
        // follows.
        if (this.data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.data.writeToParcel(dest, flags)
        }

        dest.writeString(this.xTotalCount)
        dest.writeInt(this.total)
        dest.writeString(this.xPageCount)
        dest.writeInt(this.pageCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterResultPage> = object : Parcelable.Creator<FilterResultPage> {
            // The parcelled ints are passed in explicitly, so total and pageCount keep their
            // written values instead of being recomputed from the strings.
            override fun createFromParcel(source: Parcel): FilterResultPage = FilterResultPage(
                if (source.readInt() == 0) null else FilterResult.CREATOR.createFromParcel(source),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readInt())

            override fun newArray(size: Int): Array<FilterResultPage?> = arrayOfNulls(size)
        }
    }
}
