/*
 * Gives detail data a nullable resource and makes it Parcelable; Simple holds only that resource,
 * with a generated Parcelable implementation.
 */
package com.edmodo.app.page.discover.resource

import android.os.Parcelable
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import kotlinx.android.parcel.Parcelize

interface ResourceData : Parcelable {

    val discoverResource: DiscoverSingleResource?

    @Parcelize
    data class Simple(override val discoverResource: DiscoverSingleResource?): ResourceData
}
