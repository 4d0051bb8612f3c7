/*
 * Holds one discover category, an optional title plus up to five optional lists of resources,
 * collections, weblinks, videos and single resources, and makes it transferable through an Android
 * Parcel. The shorter constructors fill the lists they omit with null. writeToParcel writes the
 * title as a presence flag plus its own parcel data, then each list as a presence flag, a count
 * and flagged entries. CREATOR.createFromParcel reads that sequence back in the same order,
 * handing each element to its type's CREATOR. @JsonIgnore keeps isPopularVideo out of JSON
 * handling.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore

data class DiscoverCategory(
        val title: DiscoverCategoryTitle?,
        val resources: List<DiscoverResource?>?,
        val collections: List<DiscoverCollection?>?,
        val weblinks: List<DiscoverSingleResource?>?,
        val videos: List<DiscoverSingleResource?>?,
        val singleResources: List<DiscoverSingleResource?>?
) : Parcelable {

    /**
     * Two-list form: collections, weblinks, videos and singleResources all become null, and are
     * then parceled as absent lists.
     */
    constructor(title: DiscoverCategoryTitle?,
                resources: List<DiscoverResource?>?) : this(title, resources, null, null, null, null)

    /**
     * Five-list form: only singleResources is left null.
     */
    constructor(title: DiscoverCategoryTitle?,
                resources: List<DiscoverResource?>?,
                collections: List<DiscoverCollection?>?,
                weblinks: List<DiscoverSingleResource?>?,
                videos: List<DiscoverSingleResource?>?) : this(title, resources, collections, weblinks, videos, null)

    @get:JsonIgnore
    val isPopularVideo: Boolean get() {
        return title?.type == 9
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is title, resources, collections, weblinks, videos, singleResources, and
     * createFromParcel depends on it. For example, title = null with resources = [r] and all other
     * lists null writes 0, then 1, 1, 1, <r's fields>, then 0 four times.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The element's own writeToParcel appends its fields directly after the flag with no
            // length prefix, so the reader must consume exactly what was written.
            title.writeToParcel(parcel, flag)
        }

        if (resources == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resources.size)
            for (resource: DiscoverResource? in resources) {
                if (resource == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    resource.writeToParcel(parcel, flag)
                }
            }
        }

        if (collections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(collections.size)
            for (collection: DiscoverCollection? in collections) {
                if (collection == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    collection.writeToParcel(parcel, flag)
                }
            }
        }

        if (weblinks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weblinks.size)
            for (resource: DiscoverSingleResource? in weblinks) {
                if (resource == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    resource.writeToParcel(parcel, flag)
                }
            }
        }

        if (videos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videos.size)
            for (resource: DiscoverSingleResource? in videos) {
                if (resource == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    resource.writeToParcel(parcel, flag)
                }
            }
        }

        if (singleResources == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(singleResources.size)
            for (resource: DiscoverSingleResource? in singleResources) {
                if (resource == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    resource.writeToParcel(parcel, flag)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DiscoverCategory> {
        override fun createFromParcel(parcel: Parcel): DiscoverCategory {
            // Each read checks the same 0/1 flag the writer emitted; a 0 means nothing more is
            // read for that field and it stays null.
            val title = if (parcel.readInt() == 0) null else DiscoverCategoryTitle.CREATOR.createFromParcel(parcel)

            val resources = if (parcel.readInt() == 0) null else {
                // A count of 0 makes 1..size empty, so an empty list comes back rather than null.
                val size = parcel.readInt()
                mutableListOf<DiscoverResource?>().apply {
                    (1..size).forEach { add(if (parcel.readInt() == 0) null else DiscoverResource.CREATOR.createFromParcel(parcel)) }
                }
            }

            val collections = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                mutableListOf<DiscoverCollection?>().apply {
                    (1..size).forEach { add(if (parcel.readInt() == 0) null else DiscoverCollection.CREATOR.createFromParcel(parcel)) }
                }
            }
            val weblinks = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                mutableListOf<DiscoverSingleResource?>().apply {
                    (1..size).forEach { add(if (parcel.readInt() == 0) null else DiscoverSingleResource.CREATOR.createFromParcel(parcel)) }
                }
            }
            val videos = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                mutableListOf<DiscoverSingleResource?>().apply {
                    (1..size).forEach { add(if (parcel.readInt() == 0) null else DiscoverSingleResource.CREATOR.createFromParcel(parcel)) }
                }
            }

            val singleResources = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                mutableListOf<DiscoverSingleResource?>().apply {
                    (1..size).forEach { add(if (parcel.readInt() == 0) null else DiscoverSingleResource.CREATOR.createFromParcel(parcel)) }
                }
            }

            // The six-argument primary constructor is used, so the only null fields are those the
            // parcel marked absent.
            return DiscoverCategory(title, resources, collections, weblinks, videos, singleResources)
        }

        /**
         * Supplies the framework with a null-filled array of the requested length.
         */
        override fun newArray(size: Int): Array<DiscoverCategory?> {
            return arrayOfNulls(size)
        }
    }
}
