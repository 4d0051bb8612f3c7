/*
 * Makes a bundle of five optional lists of discover resources (apps, games, videos, weblinks,
 * polls) transferable through an Android Parcel. writeToParcel emits each list in a fixed order as
 * a presence flag, a count and flagged entries, each entry followed by its own parcel data.
 * CREATOR.createFromParcel reads that same sequence back in the same order. The two sides share
 * nothing but the Parcel itself, so any change to field order or encoding on one side must be
 * mirrored on the other, or every later field is read from the wrong position.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable

/**
 * Both a list and any entry within it may be null, and the parcel encoding keeps the two cases
 * apart: a null list reads back as null, while a null entry reads back as a null slot at the same
 * index.
 */
data class CollectionResource(val apps: List<DiscoverSingleResource?>?,
                              val games: List<DiscoverSingleResource?>?,
                              val videos: List<DiscoverSingleResource?>?,
                              val weblinks: List<DiscoverSingleResource?>?,
                              val polls: List<DiscoverSingleResource?>?) : Parcelable {

    /**
     * Zero reports that the written data carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as 0 when null; otherwise as 1, then its size, then for each entry
     * either 0 for null or 1 followed by the entry's fields. For example apps = [a, null] produces
     * 1, 2, 1, <a's fields>, 0. The order apps, games, videos, weblinks, polls must match
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        if (apps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(apps.size)
            for (resource: DiscoverSingleResource? in apps) {
                if (resource == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    resource.writeToParcel(parcel, flag)
                }
            }
        }

        if (games == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(games.size)
            for (resource: DiscoverSingleResource? in games) {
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

        if (polls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(polls.size)
            for (resource: DiscoverSingleResource? in polls) {
                if (resource == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    resource.writeToParcel(parcel, flag)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CollectionResource> {
        override fun createFromParcel(parcel: Parcel): CollectionResource {
            // A leading 0 flag yields a null list; any other value means a count follows, and then
            // that many flagged entries.
            val apps = if (parcel.readInt() == 0) null else {
                // A count of 0 makes the range 1..0 empty, so an empty list, not null, is rebuilt
                // and no entry flags are read.
                val size = parcel.readInt()
                mutableListOf<DiscoverSingleResource?>().apply {
                    (1..size).forEach { _ ->
                        add(if (parcel.readInt() == 0) null else DiscoverSingleResource.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val games = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                mutableListOf<DiscoverSingleResource?>().apply {
                    (1..size).forEach { _ ->
                        add(if (parcel.readInt() == 0) null else DiscoverSingleResource.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val videos = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                mutableListOf<DiscoverSingleResource?>().apply {
                    (1..size).forEach { _ ->
                        add(if (parcel.readInt() == 0) null else DiscoverSingleResource.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val weblinks = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                mutableListOf<DiscoverSingleResource?>().apply {
                    (1..size).forEach { _ ->
                        add(if (parcel.readInt() == 0) null else DiscoverSingleResource.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val polls = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                mutableListOf<DiscoverSingleResource?>().apply {
                    (1..size).forEach { _ ->
                        add(if (parcel.readInt() == 0) null else DiscoverSingleResource.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // Arguments follow the read order, which equals the write order, so each list lands in
            // its own field.
            return CollectionResource(apps, games, videos, weblinks, polls)
        }

        /**
         * Gives the Parcelable framework a null-filled array of the requested length for typed
         * array reads.
         */
        override fun newArray(size: Int): Array<CollectionResource?> {
            return arrayOfNulls(size)
        }
    }
}
