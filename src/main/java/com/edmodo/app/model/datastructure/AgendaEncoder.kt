/*
 * Turns agenda model objects into org.json objects and arrays. encodeRecipient and encodeSections
 * are the entry points. encodeSections walks each section's blocks and passes every block's
 * content to getAttachmentObject, which picks a private builder by the attachment's runtime type.
 * getAttachmentType makes the same type dispatch to produce the matching type label, so the two
 * when blocks must stay in step when an attachment kind is added. No state is kept between calls.
 */
package com.edmodo.app.model.datastructure

import com.edmodo.app.model.datastructure.agenda.AgendaBlockText
import com.edmodo.app.model.datastructure.agenda.AgendaRecipient
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.library.core.ExceptionLogUtil
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

/*
  A collection of various methods to retrieve JSON objects and their properties.
 */
object AgendaEncoder {

    
    /**
     * A null recipient gives an empty object with no groups key. A recipient with null or empty
     * groups gives {"groups":[]}.
     */
    @JvmStatic
    fun encodeRecipient(agendaRecipient: AgendaRecipient?): JSONObject {
        // Build the same root structure regardless of parameter status
        val obj = JSONObject()

        if (agendaRecipient == null) {
            return obj
        }

        // Build the groups array
        val groupsArray = JSONArray()
        agendaRecipient.groups?.takeUnless(Collection<*>?::isNullOrEmpty)?.let { groups ->
            for (i in groups.indices) {
                val group = agendaRecipient.groups?.get(i)
                val groupObj = JSONObject()
                // A null element still yields {"id":0}, so the array length always equals the size
                // of the groups list.
                groupObj.put("id", group?.id ?: 0L)
                groupsArray.put(groupObj)
            }
        }

        // Add the groups array to the recipient object
        obj.put("groups", groupsArray)

        return obj
    }

    
    /**
     * Output order follows the input list, not the position field; each section becomes an object
     * with "position" and "blocks" keys.
     */
    @JvmStatic
    fun encodeSections(agendaSections: List<AgendaSection>): JSONArray {
        val sectionsArray = JSONArray()
        if (agendaSections.isEmpty()) {
            return sectionsArray
        }
        for (i in agendaSections.indices) {
            val section = agendaSections[i]

            section?.let { agendaSection ->
                val sectionObject = JSONObject()
                sectionObject.put("position", agendaSection.position)
                val blocks = JSONArray()
                // A null blocks list gives an upper bound of 0, so the section is still emitted
                // with an empty blocks array.
                for (j in 0  until  (agendaSection.blocks?.size?:0)) {
                    val agendaBlock = agendaSection.blocks?.get(j)
                    // Null blocks are skipped with continue, so the array can be shorter than the
                    // source list; for example, blocks [a, null, b] give two entries, each keeping
                    // its own position value.
                    agendaBlock?.let {  true} ?:  continue
                    val blockObj = JSONObject()
                    blockObj.put("type", agendaBlock.type)
                    blockObj.put("position", agendaBlock.position)
                    // The content is a nested object from getAttachmentObject; an unrecognised
                    // content type gives {}.
                    blockObj.put("content", getAttachmentObject(agendaBlock.content))
                    blocks.put(blockObj)
                }
                sectionObject.put("blocks", blocks)
                sectionsArray.put(sectionObject)
            }
        }
        return sectionsArray
    }

    /**
     * Returns the label matching the shape getAttachmentObject writes. LocalFile and File both
     * become "file", and the cloud-drive items are always "link". Anything unmatched, including
     * null, becomes an empty string.
     */
    @JvmStatic
    fun getAttachmentType(attachment: Attachable?): String {
        return when (attachment) {
            is LocalFile, is File -> "file"
            is Link -> "link"
            is Embed -> "embed"
            is EdmodoLibraryItem -> {
                // A library item may wrap another library item, and one level is unwrapped before
                // classifying. A wrapper around a wrapper around a File still gives "file", but
                // one more level of nesting gives "".
                when (val innerAttachment = if (attachment.item is EdmodoLibraryItem) {(attachment.item as EdmodoLibraryItem).item} else {(attachment.item)}) {
                    is File -> "file"
                    is Link -> "link"
                    is Embed -> "embed"
                    else -> ""
                }
            }
            is OneDriveLibraryItem, is GoogleDriveLibraryItem -> "link"
            is AgendaBlockText -> "text"
            else -> ""
        }
    }

    /**
     * Returns a JSONObject with the proper properties for the given attachment based on its type.
     */
    @JvmStatic
    fun getAttachmentObject(attachment: Attachable?): JSONObject {
        return when (attachment) {
            is LocalFile -> {
                getUploadedFileObj(attachment)
            }
            is File -> {
                getFileObj(attachment)
            }
            is Link -> {
                getLinkObj(attachment)
            }
            is Embed -> {
                getEmbedObj(attachment)
            }
            is EdmodoLibraryItem -> {
                // Uses the same one-level unwrapping as getAttachmentType. Inner files and links
                // go to the library-specific builders, whose fields differ from getFileObj and
                // getLinkObj. An inner embed is sent by id only.
                val innerAttachment = if (attachment.item is EdmodoLibraryItem) {
                    (attachment.item as EdmodoLibraryItem).item
                }
                else {
                    attachment.item
                }
                return when (innerAttachment) {
                    is File -> {
                        getEdmodoFileObj(innerAttachment)
                    }
                    is Link -> {
                        getEdmodoLinkObj(innerAttachment)
                    }
                    is Embed -> {
                        getIdObj(innerAttachment)
                    }
                    else -> {
                        JSONObject()
                    }
                }
            }
            is OneDriveLibraryItem -> {
                getOneDriveLinkObj(attachment)
            }
            is GoogleDriveLibraryItem -> {
                getGoogleDriveLinkObj(attachment)
            }
            is AgendaBlockText -> {
                // Text blocks carry only the text key, so a null text leaves the object empty.
                val obj = JSONObject()
                obj.put("text", attachment.text)
                return obj
            }
            else -> {
                JSONObject()
            }
        }
    }

    /**
     * Return a JSONObject containing the proper properties for a local file.
     */
    private fun getUploadedFileObj(localFile: LocalFile): JSONObject {
        val uploadedObj = JSONObject()
        // Each local file object for the agenda has these fields
        uploadedObj.put("file_name", localFile.originalFilename)
        // Under org.json, put with a null value removes the key, so any null property here and in
        // the other builders is left out rather than sent as null.
        uploadedObj.put("s3_name", localFile.s3Filename)
        uploadedObj.put("file_type", localFile.fileType)
        uploadedObj.put("size", localFile.size)
        return uploadedObj
    }

    /**
     * Return a JSONObject containing the proper properties for an already uploaded file.
     */
    private fun getFileObj(file: File): JSONObject {
        // Only name and size are sent, unlike getEdmodoFileObj, which also sends file_type and
        // s3_name.
        val fileObj = JSONObject()

        // An existing file is sent with its title as the file name and its size
        fileObj.put("file_name", file.title)
        fileObj.put("size", file.size)
        return fileObj
    }
    /**
     * Return a JSONObject containing the proper properties for a new link.
     */
    private fun getLinkObj(link: Link): JSONObject {
        val linkObj = JSONObject()
        // Each link object for the agenda should have all of these fields
        linkObj.put("title", link.title)
        linkObj.put("link_url", link.linkUrl)
        linkObj.put("thumb_url", link.thumbUrl)
        return linkObj
    }
    /**
     * Return a JSONObject containing the proper properties for an embed.
     */
    private fun getEmbedObj(embed: Embed): JSONObject {
        val embedObj = JSONObject()
        // Each embed object for the agenda should have these fields
        embedObj.put("title", embed.title)
        embedObj.put("content", embed.content)
        return embedObj
    }

    /**
     * Return a JSONObject containing the proper properties for an edmodo worksheet.
     */
    private fun getWorksheetObj(worksheet: Worksheet): JSONObject {
        // Only "file" and "link" add a second key. Any other value, null included, is logged and
        // the object is returned holding resource_type alone, or empty when the type is null.
        val worksheetObj = JSONObject()

        // Each worksheet object should have a properly defined resource type
        val resourceType = worksheet.resourceType
        worksheetObj.put("resource_type", resourceType)

        // For files, use original_resource_id and for links use original_link_url
        if (resourceType == "file") {
            worksheetObj.put("original_resource_id", worksheet.originalResourceId)
        } else if (resourceType == "link") {
            worksheetObj.put("original_link_url", worksheet.linkUrl)
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("Invalid resource type: $resourceType"))
        }
        return worksheetObj
    }

    /**
     * Return a JSONObject containing the proper properties for an entity with an id.
     */
    private fun getIdObj(item: LongIdentifiable): JSONObject {
        // Its only caller in this object is the nested-embed case in getAttachmentObject.
        val obj = JSONObject()
        obj.put("id", item.id)
        return obj
    }

    /**
     * Return a JSONObject containing the proper properties for an Edmodo file.
     */
    private fun getEdmodoFileObj(item: File): JSONObject {
        val obj = JSONObject()
        // Each file object for the agenda should have these fields
        obj.put("file_name", item.fileName)
        obj.put("file_type", item.fileType)
        obj.put("s3_name", item.s3Name)
        obj.put("size", item.size)
        return obj
    }

    /**
     * Return a JSONObject containing the proper properties for an Edmodo link.
     */
    private fun getEdmodoLinkObj(item: Link): JSONObject {
        val obj = JSONObject()
        // Each link object for the agenda should have these fields
        obj.put("title", item.title)
        obj.put("link_url", item.linkUrl)
        obj.put("thumb_url", item.thumbUrl)
        return obj
    }

    /**
     * Return a JSONObject containing the proper properties for a OneDrive link.
     * Both the link and the thumbnail use the share link's web URL.
     */
    private fun getOneDriveLinkObj(item: OneDriveLibraryItem): JSONObject {
        val obj = JSONObject()
        obj.put("title", item.title)
        // A null shareLink leaves both link_url and thumb_url out of the object, while title is
        // still written.
        obj.put("link_url", item.shareLink?.linkWebUrl)
        obj.put("thumb_url", item.shareLink?.linkWebUrl)
        return obj
    }

    /**
     * Return a JSONObject containing the proper properties for a Google File. Google files are
     * added in as links wherein types 2 and 10 use the alternateLink property
     * while other file types use webContentLink.
     */
    private fun getGoogleDriveLinkObj(item: GoogleDriveLibraryItem): JSONObject {
        val obj = JSONObject()
        obj.put("title", item.title)
        obj.put("thumb_url", item.thumbUrl)
        if (item.type == 2 || item.type == 10) {
            obj.put("link_url", item.alternateLink)
        }
        else {
            obj.put("link_url", item.webContentLink)
        }
        return obj
    }
}
