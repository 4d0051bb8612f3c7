/*
 * An attachment that can show an image thumbnail, with a parcelable default holder.
 */
package com.edmodo.app.model.datastructure

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

interface ImageAttachment : Attachment {

    /**
     * A remote URL and a local Uri may both be held, and either may be null.
     */
    val thumbnailUrl: String?
    val thumbnailUri: Uri?

    @Parcelize
    data class Default(
        override val thumbnailUrl: String?,
        override val thumbnailUri: Uri?,
        override val fileTitle: String?,
        override val fileSubtitle: String?,
        override val fileCategory: String? = "image"
    ): ImageAttachment, Parcelable

}
