/*
 * Describes one search results tab (its title, result type, filter-dialog title, page and an
 * optional filter list) and carries it between Android components as a Parcelable. Filters live in
 * a private mutable list that is exposed read-only through filters and grown by addFilter, which
 * creates the list on first use. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order. Each nullable page, list and list element is preceded by an int flag of 0 or
 * 1.
 */
package com.edmodo.app.page.search.data

import android.os.Parcel
import android.os.Parcelable

data class SearchTabParam(
    val tabTitle: String?,
    var tabResultType: String?,
    val filterDialogTitle: String?,
    val searchPage: SearchPages?,
    private var _filters: MutableList<SearchFilter?>?
) : Parcelable {

    /**
     * The vararg form drops null arguments, so passing (null, f) yields a one-element list, while
     * the primary constructor keeps nulls as given.
     */
    constructor(
        tabTitle: String?,
        tabResultType: String?,
        filterDialogTitle: String?,
        searchPage: SearchPages?,
        vararg filters: SearchFilter?
    ) : this(tabTitle, tabResultType, filterDialogTitle, searchPage, filters.filterNotNull().toMutableList<SearchFilter?>())

    val filters: List<SearchFilter?>?
        get() = _filters

    fun addFilter(filter: SearchFilter?) {
        if (_filters == null) {
            _filters = mutableListOf()
        }
        _filters?.add(filter)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabTitle)
        parcel.writeString(tabResultType)
        parcel.writeString(filterDialogTitle)
        // The page enum travels by its name and is rebuilt with valueOf, so a constant renamed
        // between writing and reading throws IllegalArgumentException.
        parcel.writeInt(if (searchPage == null) 0 else 1)
        searchPage?.apply { parcel.writeString(name) }
        parcel.writeInt(if (_filters == null) 0 else 1)
        _filters?.apply {
            parcel.writeInt(size)
            for (item in _filters!!) {
                parcel.writeInt(if (item == null) 0 else 1)
                item?.apply { writeToParcel(parcel, flags) }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchTabParam> {
        override fun createFromParcel(parcel: Parcel): SearchTabParam {
            val tabTitle = parcel.readString()
            val tabResultType = parcel.readString()
            val filterDialogTitle = parcel.readString()
            val hasPage = parcel.readInt() != 0

            val searchPage = if (hasPage) {
                SearchPages.valueOf(parcel.readString()!!)
            } else {
                null
            }

            // A 0 flag restores a null list, which is distinct from an empty one: a written list
            // of size 0 comes back as an empty ArrayList.
            val filters = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<SearchFilter?>(size)
                repeat(size) {
                    list.add(if (parcel.readInt() == 0) null else SearchFilter.CREATOR.createFromParcel(parcel))
                }
                list
            }

            return SearchTabParam(tabTitle, tabResultType, filterDialogTitle, searchPage, filters)
        }

        override fun newArray(size: Int): Array<SearchTabParam?> {
            return arrayOfNulls(size)
        }
    }
}
