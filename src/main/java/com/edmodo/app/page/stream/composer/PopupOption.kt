/*
 * Holds one audience choice for the composer's popup list and can be passed between components as
 * a Parcelable. The secondary constructors chain down to the primary one and fill any missing
 * community type or icon with 0 and any missing description with null. Identity is the share type
 * alone: equals and hashCode ignore every other field, so two options with the same ShareType but
 * different names or icons count as equal in lists and sets.
 */
package com.edmodo.app.page.stream.composer

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.page.stream.recipients.ShareType

data class PopupOption(
    val shareType: ShareType,
    val communityType: Int,
    val name: String?,
    val description: String?,
    val audienceIcon: Int,
    val smallAudienceIcon: Int
) : Parcelable {

    /**
     * Omits only the description, which becomes null.
     */
    constructor(
        shareType: ShareType,
        communityType: Int,
        name: String?,
        audienceIcon: Int,
        smallAudienceIcon: Int
    ) : this(shareType, communityType, name, null, audienceIcon, smallAudienceIcon)

    constructor(
        shareType: ShareType,
        name: String?,
        audienceIcon: Int,
        smallAudienceIcon: Int
    ) : this(shareType, 0, name, audienceIcon, smallAudienceIcon)

    constructor(shareType: ShareType, name: String?, audienceIcon: Int) : this(
        shareType,
        name,
        audienceIcon,
        0
    )

    /**
     * Text-only option: both icon resources become 0, which the row holder treats as "no audience
     * image".
     */
    constructor(shareType: ShareType, communityType: Int, name: String?, description: String?) : this(
        shareType,
        communityType,
        name,
        description,
        0,
        0
    )

    constructor(shareType: ShareType, name: String?, description: String?) : this(
        shareType,
        0,
        name,
        description
    )

    override fun equals(other: Any?): Boolean {
        // Replaces the data class's generated six-field equality; reference comparison on an enum
        // constant is the same as comparing values.
        return other is PopupOption && other.shareType === this.shareType
    }

    override fun hashCode(): Int {
        // The ordinal stays consistent with equals because equal options always share one
        // ShareType constant.
        return shareType.ordinal
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields go out in a fixed order that createFromParcel must read back in exactly that
        // order; the share type is written as its enum name so valueOf can restore it.
        dest.writeString(shareType.name)
        dest.writeInt(communityType)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeInt(audienceIcon)
        dest.writeInt(smallAudienceIcon)
    }

    companion object CREATOR : Parcelable.Creator<PopupOption> {
        override fun createFromParcel(parcel: Parcel): PopupOption {
            // Reads in writeToParcel's order; the !! throws if the share type string is null, and
            // valueOf throws if the name matches no ShareType constant.
            return PopupOption(
                shareType = ShareType.valueOf(parcel.readString()!!),
                communityType = parcel.readInt(),
                name = parcel.readString(),
                description = parcel.readString(),
                audienceIcon = parcel.readInt(),
                smallAudienceIcon = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PopupOption?> {
            return arrayOfNulls(size)
        }
    }
}
