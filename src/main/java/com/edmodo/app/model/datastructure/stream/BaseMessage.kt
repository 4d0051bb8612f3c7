/*
 * Messages take their text from nested content and sort by createdAt.
 */
package com.edmodo.app.model.datastructure.stream

import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date

interface BaseMessage : MessageContent, AttachmentsContent, Comparable<BaseMessage> {

  override val contentText: String?
    @JsonIgnore get() = content?.contentText

  val content: MessageContent?

  val createdAt: Date?

  override fun compareTo(other: BaseMessage): Int {
    // compareValues puts a null createdAt first.
    return compareValues(createdAt, other.createdAt)
  }

}
