/*
 * Extracts and classifies special attachments, namely activity studios and Zoom recordings, from
 * attachment lists and messages. Library items can wrap other items, so
 * getEdmodoLibraryItemContent unwraps nested library items down to their innermost content before
 * the type checks. The list getters only act on a list of exactly one attachment. The two change
 * methods rewrite a message's content into a Note that carries the original object as its single
 * attachment.
 */
package com.edmodo.app.util

import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.ZoomRecordingFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.edmodo.app.model.datastructure.stream.Note

object EdmodoLibraryItemUtil {

  @JvmStatic
  fun getActivityStudio(attachmentList: List<Attachable>?): ActivityStudio? {
    if (attachmentList == null || attachmentList.size != 1) {
      return null
    }
    val attachable = attachmentList[0]
    if (attachable is ActivityStudio) {
      return attachable
    }
    return null
  }

  @JvmStatic
  fun getZoomRecordingFile(attachmentList: List<Attachable>?): ZoomRecordingFile? {
    if (attachmentList == null || attachmentList.size != 1) {
      return null
    }
    val attachable = attachmentList[0]
    if (attachable is EdmodoLibraryItem) {
      val edmodoLibraryItemContent = getEdmodoLibraryItemContent(attachable)
      if (edmodoLibraryItemContent is ZoomRecordingFile) {
        return edmodoLibraryItemContent
      }
    }
    return null
  }

  @JvmStatic
  fun getEdmodoLibraryItem(attachmentList: List<Attachable>?): EdmodoLibraryItem? {
    if (attachmentList == null || attachmentList.size != 1) {
      return null
    }
    val attachable = attachmentList[0]
    if (attachable is EdmodoLibraryItem) {
      return attachable
    }
    return null
  }

  @JvmStatic
  fun isZoomRecordingFile(attachable: Attachable?): Boolean {
    if (attachable is EdmodoLibraryItem) {
      val edmodoLibraryItemContent = getEdmodoLibraryItemContent(attachable)
      if (edmodoLibraryItemContent is ZoomRecordingFile) {
        return true
      }
    } else if (attachable is ZoomRecordingFile) {
      return true
    }
    return false
  }

  @JvmStatic
  fun isActivityStudio(attachable: Attachable?): Boolean {
    return attachable is ActivityStudio
  }

  @JvmStatic
  fun changeActivityStudioMessage2NoteMessage(message: Message?): Message? {
    if (message == null) {
      return null
    }
    val content = message.content
    if (content is ActivityStudio) {
      val attachmentSet = AttachmentsSet()
      val attachments = ArrayList<ActivityStudio>()
      attachments.add(content)
      attachmentSet.activityStudios = attachments

      // The note reuses the message id and the studio's content text, and holds the studio as its
      // only activity-studio attachment.
      val note = Note(message.id, content.contentText, null, attachmentSet)
      message.content = note
      return message
    }
    return null
  }

  @JvmStatic
  fun changeZoomRecordingMessage2NoteMessage(message: Message?): Message? {
    if (message == null) {
      return null
    }
    val content = message.content
    if (content is ZoomRecordingFile) {
      val attachmentSet = AttachmentsSet()
      val attachments = ArrayList<ZoomRecordingFile>()
      attachments.add(content)
      attachmentSet.zoomRecordingFiles = attachments

      val note = Note(message.id, content.contentText, null, attachmentSet)
      message.content = note
      return message
    }
    return null
  }


  /**
   * Recurses while the wrapped item is itself a library item and returns the first non-library
   * content, which may be null if the innermost item is empty.
   */
  private fun getEdmodoLibraryItemContent(libraryItem: EdmodoLibraryItem?): Attachable? {
    if (libraryItem == null) {
      return null
    }
    val attachable = libraryItem.item
    if (attachable is EdmodoLibraryItem) {
      return getEdmodoLibraryItemContent(attachable)
    }
    return attachable
  }
}
