/*
 * Immutable reaction record linking a reaction type to a resource id and resource type, with a
 * Long id, sent between Android components as a Parcelable and rebuilt by the companion CREATOR.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.LongIdentifiable

data class ResourceReaction(override val id: Long, val resourceType: String?,
                            val resourceId: Long,
                            val reactionType: String?): Parcelable, LongIdentifiable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written as id, resourceType, resourceId, reactionType, and createFromParcel reads
     * them back in exactly this order, so any change here must be matched there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(resourceType)
        dest.writeLong(resourceId)
        dest.writeString(reactionType)
    }

    companion object CREATOR: Parcelable.Creator<ResourceReaction>{
        override fun createFromParcel(source: Parcel): ResourceReaction {
            val id = source.readLong()
            val resourceType = source.readString()
            val resourceId = source.readLong()
            val reactionType = source.readString()
            return ResourceReaction(id, resourceType, resourceId, reactionType)
        }

        override fun newArray(size: Int): Array<out ResourceReaction?> {
            return kotlin.arrayOfNulls(size)
        }
    }

}
