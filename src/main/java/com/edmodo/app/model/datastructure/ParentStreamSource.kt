/*
 * What a parent's stream can be filtered by (a child relationship or an associated group): its
 * type, id, display name and avatar, and whether announcements are shown for it, and the to-do
 * filter ids it stands for. Passed between screens as a Parcelable.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcelable

interface ParentStreamSource : Parcelable {
    val streamSourceType: String?
    val streamSourceId: Long
    val streamSourceName: String?
    val streamAvatarUrl: String?
    val streamAnnouncementEnable: Boolean

    /** The group's id for a group source (the to-do filter by class), else null. */
    val groupIdsOrNull: Long?
        get() = if (streamSourceType == "group") streamSourceId else null

    /** The child's user id for a relationship source (the to-do filter by child), else null. */
    val userIdOrNull: Long?
        get() = if (streamSourceType == "relationship") streamSourceId else null
}
