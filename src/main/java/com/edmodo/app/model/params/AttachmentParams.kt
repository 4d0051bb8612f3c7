/*
 * Defines the request param shapes for attachments and maps a domain attachment onto the matching
 * shape. AttachmentParams groups lists of these params by kind. The nested classes all implement
 * the AttachmentParam marker, so one value can hold any of them. createAgendaAttachmentParam
 * dispatches on the runtime type of an Attachable and copies only the fields each shape needs. It
 * returns null for unsupported types, and AgendaBlockParam uses it to encode block content.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.agenda.AgendaBlockText
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Every list defaults to null, so a caller fills in only the kinds it sends.
 */
class AttachmentParams(val files: List<AttachmentParam>? = null,
                       val links: List<LinkParam>? = null,
                       val embeds: List<EmbedParam>? = null,
                       val quizContents: List<IdParam>? = null,
                       val assignmentTemplates: List<IdParam>? = null,
                       val worksheets: List<WorkSheetParam>? = null,
                       val messages: List<IdParam>? = null,
                       val multimediaItems: List<IdParam>? = null) {

    /**
     * Marker interface for all attachment params
     */
    interface AttachmentParam

    class IdParam(val id: Long) : AttachmentParam

    /**
     * Only id and attachmentId carry NON_NULL inclusion, so Jackson leaves those two out of the
     * output when they are null; the other nullable fields have no such annotation.
     */
    class FileParam(@JsonInclude(JsonInclude.Include.NON_NULL) val id: Long? = null,
                    val fileName: String? = null,
                    val size: Long? = null,
                    val fileType: String? = null,
                    val s3Name: String? = null,
                    @JsonInclude(JsonInclude.Include.NON_NULL) val attachmentId: Long? = null,
                    val creatorId: Long? = null) : AttachmentParam

    /**
     * Unlike FileParam it has no id fields and adds a thumbnail URL; its constructor order is
     * fileName, fileType, s3Name, size, which the positional call below must follow.
     */
    class LocalFileParam(val fileName: String? = null,
                         val fileType: String? = null,
                         val s3Name: String? = null,
                         val size: Long? = null,
                         val thumbUrl: String? = null) : AttachmentParam

    /**
     * As with FileParam, id and attachmentId are omitted from the serialized output when null.
     */
    class LinkParam(@JsonInclude(JsonInclude.Include.NON_NULL) val id: Long? = null,
                    @JsonInclude(JsonInclude.Include.NON_NULL) val attachmentId: Long? = null,
                    val title: String? = null,
                    val url: String? = null,
                    val linkUrl: String? = null,
                    val thumbUrl: String? = null) : AttachmentParam

    class EmbedParam(@JsonInclude(JsonInclude.Include.NON_NULL) val id: Long? = null,
                     val title: String? = null,
                     val content: String? = null,
                     val thumbUrl: String? = null) : AttachmentParam

    /**
     * Only id and assignmentId are omitted when null; the original-resource fields are always
     * present.
     */
    class WorkSheetParam(@JsonInclude(JsonInclude.Include.NON_NULL) val id: Long? = null,
                         @JsonInclude(JsonInclude.Include.NON_NULL) val assignmentId: Long? = null,
                         val resourceType: String? = null,
                         val originalFileName: String? = null,
                         val originalResourceId: Long? = null,
                         val originalLinkUrl: String? = null,
                         val originalFileS3Name: String? = null,
                         val originalFileSize: Long? = null) : AttachmentParam

    /**
     * Holds plain text and is produced for agenda text blocks.
     */
    class TextParam(val text: String?) : AttachmentParam

    companion object {
        fun createAgendaAttachmentParam(attachment: Attachable?): AttachmentParam? {
            // Every branch copies only descriptive metadata, so ids are always left null. For a
            // File, the title becomes fileName.
            return when (attachment) {
                is File -> FileParam(fileName = attachment.title,
                        size = attachment.size,
                        fileType = attachment.fileType,
                        s3Name = attachment.s3Name)
                is LocalFile -> LocalFileParam(attachment.originalFilename, attachment.fileType,
                        attachment.s3Filename, attachment.size)
                is Link -> LinkParam(title = attachment.title, linkUrl = attachment.linkUrl,
                        thumbUrl = attachment.thumbUrl)
                is Embed -> EmbedParam(title = attachment.title, content = attachment.content)
                is OneDriveLibraryItem -> {
                    // OneDrive items become links. The share link's web URL serves as both link
                    // and thumbnail, and both are null when there is no share link.
                    val fileName = attachment.title

                    LinkParam(
                            title = fileName,
                            linkUrl = attachment.shareLink?.linkWebUrl,
                            thumbUrl = attachment.shareLink?.linkWebUrl
                    )
                }

                is GoogleDriveLibraryItem -> {
                    val fileName = attachment.title
                    // Types 2 and 10 use the alternate link, all others the web content link
                    val linkUrl = when (attachment.type) {
                        2, 10 -> attachment.alternateLink
                        else -> attachment.webContentLink
                    }
                    // The thumbnail always comes from the item itself, whichever link was picked
                    // above.
                    LinkParam(
                            title = fileName,
                            linkUrl = linkUrl,
                            thumbUrl = attachment.thumbUrl
                    )
                }

                is EdmodoLibraryItem -> {
                    // Unwraps one level of nesting. If the library item wraps another library
                    // item, that inner item's content is used instead. A library item nested any
                    // deeper falls to the null branch below.
                    val item = when (val resource = attachment.item) {
                        is EdmodoLibraryItem -> {
                            resource.item
                        }
                        else -> resource
                    }
                    // Unlike the top-level File branch, the name here comes from fileName, not
                    // title. Embeds keep only their id, and any other item type yields null.
                    when (item) {
                        is File -> FileParam(
                                fileType = item.fileType,
                                fileName = item.fileName,
                                size = item.size,
                                s3Name = item.s3Name
                        )
                        is Link -> LinkParam(
                                title = item.title,
                                linkUrl = item.linkUrl,
                                thumbUrl = item.thumbUrl
                        )
                        is Embed -> EmbedParam(
                                id = item.id
                        )
                        else -> null
                    }
                }

                is AgendaBlockText -> {
                    TextParam(
                            text = attachment.text
                    )
                }
                else -> {
                    // Unsupported or null attachments produce null, which becomes null block
                    // content in AgendaBlockParam.
                    null
                }
            }
        }
    }
}
