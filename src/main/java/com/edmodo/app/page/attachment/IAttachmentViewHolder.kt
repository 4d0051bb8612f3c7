/*
 * A row or card that shows one attachment: setAttachment binds its views to the item (null hides
 * the row). Lets a post's attachment list fill plain, link-preview, studio and inline-video rows
 * the same way.
 */
package com.edmodo.app.page.attachment

import com.edmodo.app.model.datastructure.Attachable

interface IAttachmentViewHolder {
    fun setAttachment(attachment: Attachable?)
}
