/*
 * Builds the JSON attachments object for a request from a mixed list of attachables. encode walks
 * the list once, picks a serializer by each item's runtime type, and appends the result to one of
 * eight arrays. Each array becomes a key such as files, links or quiz_contents only when it holds
 * something. The private helpers each turn one kind of item into a JSONObject; most send just an
 * id when the item already has one, and a full description otherwise. The object keeps no state,
 * so calls are independent.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.library.core.ExceptionLogUtil
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

object AttachmentsEncoder {

    @JvmStatic
    fun encode(attachments: List<Attachable>?): JSONObject {
        // A null or empty list returns an empty object, never null.
        val json = JSONObject()
        if (attachments.isNullOrEmpty()) {
            return json
        }

        val filesArray = JSONArray()
        val linksArray = JSONArray()
        val embedsArray = JSONArray()
        val quizContentsArray = JSONArray()
        val assignmentTemplatesArray = JSONArray()
        val worksheetsArray = JSONArray()
        val messagesArray = JSONArray()
        val multimediaItemsArray = JSONArray()

        for (attachment in attachments) {
            // The first matching branch wins, so LocalFile is tested before File, and an item that
            // is both is sent in upload form. Items of any type not listed here are silently
            // skipped.
            when (attachment) {
                is LocalFile -> {
                    filesArray.put(getUploadedFileObj(attachment))
                }
                is File -> {
                    filesArray.put(getFileObj(attachment))
                }
                is Link -> {
                    linksArray.put(getLinkObj(attachment))
                }
                is Embed -> {
                    embedsArray.put(getEmbedObj(attachment))
                }
                is QuizContent -> {
                    quizContentsArray.put(getIdObj(attachment))
                }
                is Assignment -> {
                    assignmentTemplatesArray.put(getIdObj(attachment))
                }
                is Worksheet -> {
                    worksheetsArray.put(getWorksheetObj(attachment))
                }
                is EdmodoLibraryItem -> {
                    // A library item may wrap another library item, and one level of nesting is
                    // unwrapped to reach the content. Only File, Link, Embed, QuizContent and
                    // Assignment contents are kept; anything else, such as null or a deeper
                    // wrapper, adds nothing.
                    var item: Attachable? = null
                    val lemItem = attachment.item
                    if (lemItem is EdmodoLibraryItem) {
                        item = (lemItem as EdmodoLibraryItem).item
                    } else {
                        item = attachment.item
                    }
                    if(item is File) {
                        filesArray.put(getEdmodoFileObj(item))
                    }  else if( item is Link) {
                        linksArray.put(getEdmodoLinkObj(item))
                    } else if( item is Embed) {
                        // Library embeds go by id alone, unlike direct embeds, which fall back to
                        // title and content when the id is 0.
                        embedsArray.put(getIdObj(item))
                    } else if(item is QuizContent) {
                        quizContentsArray.put(getIdObj(item))
                    } else if(item is Assignment) {
                        assignmentTemplatesArray.put(getIdObj(item))
                    }
                }
                is OneDriveLibraryItem -> {
                    linksArray.put(getOneDriveLinkObj(attachment))
                }
                is GoogleDriveLibraryItem -> {
                    linksArray.put(getGoogleDriveLinkObj(attachment))
                }
                is Message -> {
                    messagesArray.put(getIdObj(attachment))
                }
                is MultiMedia -> {
                    multimediaItemsArray.put(getIdObj(attachment))
                }
                is IDiscoverCard -> {
                    // The card is turned into a shareable attachable. Only a Link or Embed result
                    // is encoded, and any other result is dropped.
                    val shareObj = DiscoverShareHelper.getShareAttachable(attachment, true)
                    when (shareObj) {
                        is Link -> {
                            linksArray.put(getLinkObj(shareObj))
                        }
                        is Embed -> {
                            embedsArray.put(getEmbedObj(shareObj))
                        }
                    }
                }
            }
        }

        // Empty groups are left out entirely, so the output never contains an empty array.
        if (filesArray.length() > 0) {
            json.put("files", filesArray)
        }

        if (linksArray.length() > 0) {
            json.put("links", linksArray)
        }

        if (embedsArray.length() > 0) {
            json.put("embeds", embedsArray)
        }

        if (quizContentsArray.length() > 0) {
            json.put("quiz_contents", quizContentsArray)
        }

        if (assignmentTemplatesArray.length() > 0) {
            json.put("assignment_templates", assignmentTemplatesArray)
        }

        if (worksheetsArray.length() > 0) {
            json.put("worksheets", worksheetsArray)
        }

        if (messagesArray.length() > 0) {
            json.put("messages", messagesArray)
        }

        if (multimediaItemsArray.length() > 0) {
            json.put("multimedia_items", multimediaItemsArray)
        }

        return json
    }

    private fun getUploadedFileObj(localFile: LocalFile): JSONObject {
        val json = JSONObject()
        // org.json's put removes the key when the value is null, so any null field here is simply
        // absent from the output.
        json.put("file_name", localFile.originalFilename)
        json.put("s3_name", localFile.s3Filename)
        json.put("file_type", localFile.fileType)
        json.put("size", localFile.size)
        json.put("thumb_url", localFile.thumbUrl)
        return json
    }

    private fun getFileObj(file: File): JSONObject {
        val json = JSONObject()
        // An existing file (id not 0) is referenced by id only, and a new one is described by
        // title and size. For id 0 and attachmentId 5, the result holds file_name, size and
        // attachment_id 5.
        if (file.id != 0L) {
            json.put("id", file.id)
        } else {
            json.put("file_name", file.title)
            json.put("size", file.size)
        }

        if (file.attachmentId != 0L) {
            json.put("attachment_id", file.attachmentId)
        }
        return json
    }

    private fun getLinkObj(link: Link): JSONObject {
        val json = JSONObject()
        // With a nonzero id, the link is referenced by id, and attachment_id is written even when
        // it is 0. Otherwise the link is described in full, with the same URL under both url and
        // link_url.
        if (link.id != 0L) {
            json.put("id", link.id)
            json.put("attachment_id", link.attachmentId)
        } else {
            json.put("title", link.title)
            json.put("url", link.linkUrl)
            json.put("link_url", link.linkUrl)
            json.put("thumb_url", link.thumbUrl)
        }
        return json
    }

    private fun getEmbedObj(embed: Embed): JSONObject {
        val json = JSONObject()
        // The same rule as for links applies: a nonzero id stands alone, otherwise title, content
        // and thumbnail describe the embed.
        if (embed.id != 0L) {
            json.put("id", embed.id)
        } else {
            json.put("title", embed.title)
            json.put("content", embed.content)
            json.put("thumb_url", embed.thumbUrl)
        }
        return json
    }

    private fun getWorksheetObj(worksheet: Worksheet): JSONObject {
        val json = JSONObject()
        // Ids here are written only when positive, so 0 and negative values are both omitted.
        if (worksheet.id > 0) {
            json.put("id", worksheet.id)
        }
        if (worksheet.assignmentId > 0) {
            json.put("assignment_id", worksheet.assignmentId)
        }
        val resourceType = worksheet.resourceType
        json.put("resource_type", resourceType)
        // resource_type is always sent, and its value decides the extra fields. A file worksheet
        // with originalFileSize 0 still sends its name and s3 name but no size.
        if (resourceType == "file") {
            json.put("original_file_name", worksheet.resourceName)
            if (worksheet.originalResourceId > 0) {
                json.put("original_resource_id", worksheet.originalResourceId)
            }
            json.put("original_file_s3_name", worksheet.originalFileS3Name)
            if (worksheet.originalFileSize > 0) {
                json.put("original_file_size", worksheet.originalFileSize)
            }
        } else if (resourceType == "link") {
            json.put("original_link_url", worksheet.linkUrl)
        } else {
            // An unknown type is logged, not thrown, and the object is still returned with its ids
            // and resource_type.
            val exception = IllegalArgumentException("Invalid resource type: $resourceType")
            ExceptionLogUtil.log(exception)
        }

        return json
    }

    /**
     * Writes the id as it is, including 0.
     */
    private fun getIdObj(item: LongIdentifiable): JSONObject {
        val json = JSONObject()
        json.put("id", item.id)
        return json
    }

    /**
     * Library files carry no id; they are sent by name, type, s3 name and size.
     */
    private fun getEdmodoFileObj(item: File): JSONObject {
        val json = JSONObject()
        json.put("file_name", item.fileName)
        json.put("file_type", item.fileType)
        json.put("s3_name", item.s3Name)
        json.put("size", item.size)
        return json
    }

    private fun getEdmodoLinkObj(item: Link): JSONObject {
        val json = JSONObject()
        // Unlike getLinkObj, this always sends the id and the full description together.
        json.put("id", item.id)
        json.put("title", item.title)
        json.put("url", item.linkUrl)
        json.put("link_url", item.linkUrl)
        json.put("thumb_url", item.thumbUrl)
        return json
    }

    private fun getOneDriveLinkObj(item: OneDriveLibraryItem): JSONObject {
        val json = JSONObject()
        json.put("title", item.title)
        // Both link_url and thumb_url take the share link's web URL, and there is no url key. If
        // shareLink is null, both keys are absent.
        json.put("link_url", item.shareLink?.linkWebUrl)
        json.put("thumb_url", item.shareLink?.linkWebUrl)
        return json
    }

    private fun getGoogleDriveLinkObj(item: GoogleDriveLibraryItem): JSONObject {
        val json = JSONObject()
        json.put("title", item.title)
        // url and link_url always get the same value.
        json.put("thumb_url", item.thumbUrl)
        // Item types 2 and 10 use the alternate link; all others use the web content link
        if (item.type == 2 || item.type == 10) {
            json.put("url", item.alternateLink)
            json.put("link_url", item.alternateLink)
        } else {
            json.put("url", item.webContentLink)
            json.put("link_url", item.webContentLink)
        }
        return json
    }
}
