/*
 * Extension functions on EventCreationFragment that send create and update event calls through
 * OneAPI.service. Each call combines the text fields passed in with the schedule, recipients,
 * reminder and recurrence state already held by the fragment. The meeting settings are derived
 * from the option items through the fragment's getMeetingSettings. Both suspend, so they must be
 * called from a coroutine, and each returns the Event the service returns.
 */
package com.edmodo.app.page.todo.event

import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.RecipientParams
import java.util.ArrayList

suspend fun EventCreationFragment.createEventRequest(
    title: String?,
    description: String?,
    includesLecture: Boolean,
    integrationType: String?,
    eventSettingOptionItems: ArrayList<EventOptionItem>?
): Event {
    return OneAPI.service.createEvent(title,
            description,
            mStartDate,
            mEndDate,
            RecipientParams.create(mRecipients),
            includesLecture,
            integrationType,
            getMeetingSettings(eventSettingOptionItems),
            mReminderAt,
            mRecurringSettings
    )
}

suspend fun EventCreationFragment.updateEventRequest(
    integrationType: String?,
    eventSettingOptionItems: ArrayList<EventOptionItem>?,
    title: String?,
    description: String?,
    includesLecture: Boolean,
    allEvents: Boolean
): Event {
    // When mEvent is null, the id sent is 0L rather than a missing value. allEvents is passed only
    // to the update call, while the create call has no equivalent.
    return OneAPI.service.updateEvent(mEvent?.id ?: 0L,
            title,
            description,
            mStartDate,
            mEndDate,
            RecipientParams.create(mRecipients),
            includesLecture,
            allEvents,
            integrationType,
            getMeetingSettings(eventSettingOptionItems),
            mReminderAt,
            mRecurringSettings
    )
}
