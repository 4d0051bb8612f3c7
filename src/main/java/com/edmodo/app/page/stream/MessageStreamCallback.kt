/*
 * Extends MessageCallback with the clicks a message stream raises. The scheduled-post members have
 * no-op defaults, while the header, poll, message, feedback and attachment clicks must be
 * implemented.
 */
package com.edmodo.app.page.stream

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.detail.MessageCallback

interface MessageStreamCallback: MessageCallback {
    // scheduled post
    fun isScheduledPostSwitchChecked(): Boolean = false

    fun onScheduledPostSwitchChanged(isChecked: Boolean){}

    fun onPendingPostHeaderClick() {}

    fun onNewMessageHeaderClick()

    fun onNewMessageHeaderTakePhotoClick()

    fun onPollActionButtonClick(message: Message?)

    fun onMessageClick(message: Message?)

    fun onFeedbackContainerClick(message: Message?)

    fun onMoreAttachmentsClick(message: Message?)
}
