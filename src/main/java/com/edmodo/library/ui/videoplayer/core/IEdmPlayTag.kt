/*
 * Defines a parcelable tag carrying a nullable list of video attachments, so a player's parent
 * object can be marked and the tag saved in a Parcel; Default covers the common case.
 */
package com.edmodo.library.ui.videoplayer.core

import android.os.Parcelable

import com.edmodo.app.model.datastructure.VideoAttachment

import kotlinx.parcelize.Parcelize

/**
 * IEdmPlayTag is for tagging a player parent object
 */
interface IEdmPlayTag : Parcelable {
    val videoAttachments: List<VideoAttachment?>?

    /**
     * Default IEdmPlayTag implementation to handle most common cases
     *
     * @property videoAttachments the video attachments attached to the tag
     */
    @Parcelize
    data class Default(override val videoAttachments: List<VideoAttachment?>?) :
        IEdmPlayTag
}
