/*
 * Sends a create-assignment request built from the composer fragment's current title, body, due
 * date, schedule and recipients plus the supplied attachments, and returns the created Assignment.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AssignmentsService
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.util.AttachmentsUtil

import kotlin.jvm.internal.Ref

/**
 * The library item id is read from the shared reference's element at call time, so whatever
 * earlier code stored there is what gets sent.
 */
internal suspend fun createAssignmentResult(
    libraryItemId: Ref.ObjectRef<Long>,
    fragment: AssignmentComposerFragment,
    lockAfterDue: Boolean,
    fullAttachmentList: List<Attachable>
): Assignment = (OneAPI.getService() as AssignmentsService).createAssignment(
    libraryItemId.element,
    fragment.mTitle,
    fragment.mMessageBodyText,
    lockAfterDue,
    false,
    fragment.mDueDate,
    fragment.mSchedule,
    RecipientParams.create(fragment.mRecipients),
    AttachmentsUtil.createAttachmentParams(fullAttachmentList)
)
