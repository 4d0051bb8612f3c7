/*
 * Content that carries attachments (a message, reply, note, submission, quiz question ...).
 */
package com.edmodo.app.model.datastructure.stream

import com.edmodo.app.model.datastructure.AttachmentsSet

interface AttachmentsContent {
    val attachments: AttachmentsSet?
}
