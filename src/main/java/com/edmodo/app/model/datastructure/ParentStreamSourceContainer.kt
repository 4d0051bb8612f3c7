/*
 * Pairs a type string with an optional Relationship and an optional ParentAssociation, and parcels
 * all three. Before each optional part it writes an int flag, 0 when the part is absent and 1 when
 * it is present, and it reads everything back in the order it was written.
 *
 * toSourceList turns a nullable list of containers into stream sources: each container's type
 * string selects its relationship or parent association, and nulls and other types are dropped.
 * Only sources whose stream source type is group or relationship are kept. The second overload
 * also flags each relationship for announcements using the child enterprise features.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User

data class ParentStreamSourceContainer(val type: String?, val relationship: Relationship?, val parentAssociation: ParentAssociation?) : Parcelable {

    /**
     * The checks are written differently, == 0 and != 0, but in both only 0 means absent.
     */
    private constructor(source: Parcel) : this(
            source.readString(),
            if (source.readInt() == 0) null else Relationship.CREATOR.createFromParcel(source),
            if (source.readInt() != 0) ParentAssociation.CREATOR.createFromParcel(source) else null
    )

    override fun describeContents() = 0

    /**
     * run makes the Parcel this, so the nested writeToParcel calls are passed it as this.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(type)
        if (relationship == null) {
            writeInt(0)
        } else {
            writeInt(1)
            relationship.writeToParcel(this, flags)
        }

        if (parentAssociation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            parentAssociation.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentStreamSourceContainer> = object : Parcelable.Creator<ParentStreamSourceContainer> {
            override fun createFromParcel(source: Parcel): ParentStreamSourceContainer = ParentStreamSourceContainer(source)

            override fun newArray(size: Int): Array<ParentStreamSourceContainer?> = arrayOfNulls(size)
        }
    }
}

fun List<ParentStreamSourceContainer?>?.toSourceList():
        List<ParentStreamSource>? {
    return this?.mapNotNull {
        when (it?.type) {
            "relationship" -> it.relationship
            "parent_association" -> it.parentAssociation
            else -> null
        }
    }?.filter {
        it.streamSourceType == "group" || it.streamSourceType == "relationship"
    }
}

/**
 * @param childEnterPriseFeatures needed to set the [Relationship.streamAnnouncementEnable]
 */
fun List<ParentStreamSourceContainer?>?.toSourceList(
    childEnterPriseFeatures: List<User.ChildEnterPriseFeature?>?
): List<ParentStreamSource>? {
    return this?.mapNotNull {
        when (it?.type) {
            "relationship" -> {
                // The flag is set in place and is true only when some feature shares the student's
                // enterpriseAccountId and has announcement true; a null feature list gives false.
                it.relationship?.also { relationship ->
                    relationship.streamAnnouncementEnable =
                        (childEnterPriseFeatures ?: emptyList()).any { feature ->
                            relationship.student?.enterpriseAccountId == feature?.enterpriseAccountId
                                    && feature?.features?.announcement == true
                        }
                }
            }
            "parent_association" -> it.parentAssociation
            else -> null
        }
    }?.filter {
        it.streamSourceType == "group" || it.streamSourceType == "relationship"
    }
}
