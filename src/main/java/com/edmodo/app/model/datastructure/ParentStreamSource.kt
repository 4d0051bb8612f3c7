/*
 * What a parent's stream can be filtered by (a child relationship or an associated group): its
 * type, id, display name and avatar, and whether announcements are shown for it. Passed between
 * screens as a Parcelable.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcelable

interface ParentStreamSource : Parcelable {
    val streamSourceType: String?
    val streamSourceId: Long
    val streamSourceName: String?
    val streamAvatarUrl: String?
    val streamAnnouncementEnable: Boolean
}
