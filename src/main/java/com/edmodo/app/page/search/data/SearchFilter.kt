/*
 * Describes one search filter as a group name, an optional filter name and optional URL
 * parameters, and carries it across a Parcel. The companion holds the parameter keys and the
 * values used for result types, creation dates and message filters.
 */
package com.edmodo.app.page.search.data

import android.os.Parcel
import android.os.Parcelable

data class SearchFilter(
    val groupName: String,
    val filterName: String?,
    val searchUrlParam: SearchUrlParam?
) : Parcelable {
    companion object {
        const val KEY_FILTERS = "filters"
        const val KEY_CREATOR_ID = "creator_id"
        const val KEY_DATE_CREATED = "date_created"
        const val KEY_RESULT_TYPES = "result_types"

        const val RESULT_TYPE_MESSAGE = "message"
        /**
         * Comma-joined list of the message, user and discover types.
         */
        const val RESULT_TYPES_ALL = "message,user,discover"
        const val RESULT_TYPES_PEOPLE = "user"
        const val RESULT_TYPES_RESOURCES = "discover"
        const val RESULT_TYPES_STUDENTS = "student"
        const val RESULT_TYPES_TEACHERS = "teacher"
        const val RESULT_TYPES_POST = "note"
        const val RESULT_TYPES_PRIVATE_DISCOVER = "private_discover"
        const val RESULT_TYPES_PAGE = "brand_page"
        const val RESULT_TYPES_GROUP_V2 = "group_v2"

        const val DATE_CREATED_PAST_MONTH = "past_month"
        const val DATE_CREATED_PAST_YEAR = "past_year"

        const val FILTERS_MY_CLASSES = "[{\"category\":\"messages\",\"filters\":{\"my_classes\":[]}}]"
        const val FILTERS_MY_GROUPS = "[{\"category\":\"messages\",\"filters\":{\"my_groups\":[]}}]"

        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchFilter> {
            // Reads the fields in the same order writeToParcel writes them; groupName must be
            // non-null or the !! throws.
            override fun createFromParcel(parcel: Parcel) = SearchFilter(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else SearchUrlParam.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<SearchFilter?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        parcel.writeString(filterName)
        // A 0 or 1 flag comes before the parameters, so the reader knows whether any follow.
        if (searchUrlParam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            searchUrlParam.writeToParcel(parcel, flags)
        }
    }
}
