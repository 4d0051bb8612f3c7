/*
 * Holds one snapshot of main stream data and writes it to a Parcel by hand. The snapshot has the
 * feed card, class and group memberships, enterprise groups, an interests flag, a due count, chat
 * recipient ids and announcements. Every nullable field starts with a 0/1 marker. A list adds its
 * size after the marker and then each element, and the boolean becomes 1 or 0. createFromParcel
 * reads the fields back in exactly the order writeToParcel writes them, so adding, removing or
 * reordering a field means changing both methods together.
 */
package com.edmodo.app.page.stream.list

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.stream.FeedCard

data class MainStreamCacheData(
    val feedCard: FeedCard?,
    val classes: List<GroupMembership>?,
    val groups: List<GroupMembership>?,
    val enterpriseGroups: List<EnterpriseGroup>?,
    val isInterestsSet: Boolean,
    val dueCount: DueCountStreamItem?,
    val chatRecipientList: List<Long>?,
    val announcementData: AnnounceViewHereInitData? = null
) : Parcelable {

    /**
     * False both when classes is null and when it is an empty list, and true only when there is at
     * least one membership.
     */
    val isClassesCreated: Boolean
        get() = classes != null && classes.isNotEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (feedCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            feedCard.writeToParcel(parcel, flags)
        }

        // A list of two classes is written as 1, 2, then the two memberships one after the other,
        // while an empty list is written as 1, 0.
        if (classes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(classes.size)
            classes.forEach { it.writeToParcel(parcel, flags) }
        }

        if (groups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            groups.forEach { it.writeToParcel(parcel, flags) }
        }

        if (enterpriseGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(enterpriseGroups.size)
            for (enterpriseGroup in enterpriseGroups) {
                enterpriseGroup.writeToParcel(parcel, flags)
            }
        }

        // The boolean has no null marker, just a single int.
        parcel.writeInt(if (isInterestsSet) 1 else 0)

        if (dueCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dueCount.writeToParcel(parcel, flags)
        }

        // The ids are written as raw longs after the count, for example 1, 3, then three longs.
        if (chatRecipientList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chatRecipientList.size)
            chatRecipientList.forEach { parcel.writeLong(it) }
        }

        // announcementData is written last and defaults to null, so callers that leave it out
        // still write a 0 marker.
        if (announcementData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            announcementData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks for.
     */
    companion object CREATOR : Parcelable.Creator<MainStreamCacheData> {
        override fun createFromParcel(parcel: Parcel): MainStreamCacheData {
            // The arguments are evaluated top to bottom, which matches the write order field by
            // field.
            return MainStreamCacheData(
                feedCard = if (parcel.readInt() == 0) null else FeedCard.CREATOR.createFromParcel(parcel),
                classes = if (parcel.readInt() == 0) {
                    null
                } else {
                    // List(n) runs the lambda n times in index order, and each run reads one
                    // membership. A stored count of 0 gives an empty list, not null.
                    List(parcel.readInt()) { GroupMembership.CREATOR.createFromParcel(parcel) }
                },
                groups = if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) { GroupMembership.CREATOR.createFromParcel(parcel) }
                },
                enterpriseGroups = if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) { EnterpriseGroup.CREATOR.createFromParcel(parcel) }
                },
                isInterestsSet = parcel.readInt() != 0,
                dueCount = if (parcel.readInt() == 0) null else DueCountStreamItem.CREATOR.createFromParcel(parcel),
                chatRecipientList = if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) { parcel.readLong() }
                },
                announcementData = if (parcel.readInt() == 0) null else AnnounceViewHereInitData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MainStreamCacheData?> = arrayOfNulls(size)
    }
}
