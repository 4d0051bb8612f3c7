/*
 * Builds the string values that analytics events carry about posts: a source/id/type map for an
 * attachment, the audience a post is sent to, and the page it was posted from. The object holds no
 * state, so its methods are independent and can be called in any order. Unrecognised input never
 * throws. The attachment and id lookups return null, while the recipient and page lookups return
 * an empty string.
 */
package com.edmodo.app.track

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.group.isClass
import com.edmodo.app.page.group.isGroup

object PostTrackingHelper {
    const val POST_TO_CLASS = "class"
    const val POST_TO_GROUP = "group"
    const val POST_TO_CHAT = "chat"
    const val POST_TO_PUBLIC = "public"
    const val POST_TO_SCHOOL = "school"
    const val POST_TO_DISTRICT = "district"
    const val POST_TO_MY_CONNECTIONS = "my_connections"
    const val POST_TO_COMMENT = "comment"

    private const val MY_DEVICE = "mydevice"
    private const val MY_LIBRARY = "mylibrary"
    private const val ONEDRIVE = "onedrive"
    private const val GOOGLE_DRIVE = "googledrive"
    private const val GIF = "gif"
    private const val LINK = "link"
    private const val NEWFILES = "newfiles"

    private const val FROM_LIBRARY = "library"
    private const val FROM_HOME = "home"
    private const val FROM_FEED = "feed"
    private const val FROM_GROUP = "group"
    private const val FROM_CLASS = "class"
    private const val FROM_CHAT = "chat"
    private const val FROM_SHARED_ITEM = "shared_item"
    private const val FROM_HASHTAG = "hashtag"

    /**
     * Branches are tested top to bottom and the first match wins. Null or any other Attachable
     * gives null instead of a map.
     */
    fun getAttachmentTrackingData(attachment: Attachable?): Map<String, String>? = when (attachment) {
        is LocalFile -> buildMap {
            put("source", MY_DEVICE)
            // resource_id is sent as an empty string rather than left out, so every map has the
            // same three keys.
            put("resource_id", "")
            // A null fileCategory becomes an empty string, so the map never holds null values.
            put("resource_type", attachment.fileCategory ?: "")
        }
        is EdmodoLibraryItem -> buildMap {
            put("source", MY_LIBRARY)
            put("resource_id", "${attachment.id}")
            put("resource_type", attachment.fileCategory ?: "")
        }
        is OneDriveLibraryItem -> buildMap {
            put("source", ONEDRIVE)
            put("resource_id", "${attachment.id}")
            put("resource_type", attachment.fileCategory ?: "")
        }
        is GoogleDriveLibraryItem -> buildMap {
            put("source", GOOGLE_DRIVE)
            put("resource_id", "${attachment.id}")
            put("resource_type", attachment.fileCategory ?: "")
        }
        is MultiMedia -> buildMap {
            // GIF media has no id or category here, so the same constant fills both source and
            // resource_type.
            put("source", GIF)
            put("resource_id", "")
            put("resource_type", GIF)
        }
        is Link -> buildMap {
            put("source", LINK)
            put("resource_id", "")
            put("resource_type", LINK)
        }
        is com.edmodo.app.model.datastructure.File -> buildMap {
            put("source", NEWFILES)
            put("resource_id", "${attachment.id}")
            put("resource_type", attachment.fileCategory ?: "")
        }
        else -> null
    }

    // Maps recipient option ids to the tracked audience.
    fun getPostToByRecipientOption(postPrivacyId: Int?) = when (postPrivacyId) {
        1004 -> POST_TO_MY_CONNECTIONS
        1001 -> POST_TO_PUBLIC
        1002,
        1011,
        1012,
        1013 -> POST_TO_SCHOOL
        1003,
        1021,
        1022,
        1023 -> POST_TO_DISTRICT
        else -> null
    }

    // Maps community type ids to the tracked audience.
    fun getPostToByCommunityType(communityType: Int?) = when (communityType) {
        // For example, 6 gives "school", 3 gives "district", and null or 1 gives null.
        5,
        6,
        7 -> POST_TO_SCHOOL
        2,
        3,
        4 -> POST_TO_DISTRICT
        else -> null
    }

    /**
     * Returns a comma-separated list in which "class" and "group" each appear at most once, in the
     * order of their first occurrence. For example, [group, class, group] gives "group,class".
     * Recipients that are not Group are ignored, and an empty list gives "".
     */
    fun getPostToByRecipient(recipients: List<BaseRecipient>): String = buildString {
        val groupRecipients = mutableListOf<Group>()
        recipients.forEach { baseRecipient ->
            if (baseRecipient is Group) {
                groupRecipients.add(baseRecipient)
            }
        }
        // These flags stop a second class or group from being appended again.
        var hasClass = false
        var hasGroup = false
        groupRecipients.forEach { group ->
            if (group.isClass) {
                if (!hasClass) {
                    // A comma is added only when something is already in the builder, so the
                    // result never starts with a comma.
                    if (isEmpty()) {
                        append(POST_TO_CLASS)
                    } else {
                        append(",$POST_TO_CLASS")
                    }
                    hasClass = true
                }
            } else if (group.isGroup) {
                if (!hasGroup) {
                    if (isEmpty()) {
                        append(POST_TO_GROUP)
                    } else {
                        append(",$POST_TO_GROUP")
                    }
                    hasGroup = true
                }
            }
        }
    }

    /**
     * Unknown pages give "" rather than null. For example, "class_page" gives "class", and "feed"
     * passes through unchanged.
     */
    fun getPostFrom(fromPage: String) = when(fromPage) {
        "library_page" -> FROM_LIBRARY
        "class_page" -> FROM_CLASS
        "shared_item_page" -> FROM_SHARED_ITEM
        "feed" -> FROM_FEED
        "group_page" -> FROM_GROUP
        "hashtag_page" -> FROM_HASHTAG
        "home_page" -> FROM_HOME
        else -> ""
    }
}
