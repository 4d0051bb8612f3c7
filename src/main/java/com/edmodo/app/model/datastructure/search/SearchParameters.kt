/*
 * Carries a search request's query, result type, filter list and page number across a Parcel. Each
 * filter is written and rebuilt by the imported SearchFilter type's own writeToParcel and CREATOR.
 * The nullable list uses a 0/1 presence flag for the list itself and for each element.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.page.search.data.SearchFilter
import com.fasterxml.jackson.annotation.JsonIgnore

class SearchParameters(
    val searchQuery: String?,
    val resultType: String?,
    val searchFilter: List<SearchFilter?>?,
    val pageNumber: Int
) : Parcelable {

    /**
     * Always returns "search"; JsonIgnore on the getter keeps it out of Jackson's property
     * handling.
     */
    @get:JsonIgnore
    val searchType: String
        get() = "search"

    /**
     * Order: query, resultType, the filter block (presence flag, size, per-element flag and data),
     * and pageNumber last. createFromParcel reads in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchQuery)
        dest.writeString(resultType)
        if (searchFilter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(searchFilter.size)
            for (filter in searchFilter) {
                if (filter == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    filter.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeInt(pageNumber)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchParameters> {
        /**
         * A null list comes back as null, and null elements come back as null in the same
         * positions. The page number is read only after the whole filter block has been consumed.
         */
        override fun createFromParcel(parcel: Parcel): SearchParameters {
            val searchQuery = parcel.readString()
            val result = parcel.readString()
            var searchFilter: MutableList<SearchFilter?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                searchFilter = mutableListOf()
                for (i in 0 until size) {
                    if (parcel.readInt() != 0) {
                        searchFilter.add(SearchFilter.CREATOR.createFromParcel(parcel))
                    } else {
                        searchFilter.add(null)
                    }
                }
            }
            val page = parcel.readInt()
            return SearchParameters(searchQuery, result, searchFilter, page)
        }

        override fun newArray(size: Int): Array<SearchParameters?> {
            return arrayOfNulls(size)
        }

    }
}
