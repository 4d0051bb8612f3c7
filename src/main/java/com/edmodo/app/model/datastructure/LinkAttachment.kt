/*
 * Declares the URL pair that link-like attachments add to Attachment, plus a parcelable data class
 * holding such values, whose category defaults to "link" and subtitle to linkUrl.
 */
package com.edmodo.app.model.datastructure

import kotlinx.parcelize.Parcelize

/**
 * Interface for attachments with URLs
 */
interface LinkAttachment : Attachment {
    val linkUrl: String?
    val thumbnailUrl: String?

    /**
     * Default parcelable implementation
     */
    @Parcelize
    data class Default(
        override val linkUrl: String?,
        override val thumbnailUrl: String?,
        override val fileTitle: String?,
        override val fileCategory: String? = "link",
        override val fileSubtitle: String? = linkUrl,
    ) : LinkAttachment
}
