/*
 * Models a calendar event that the timeline shows and notifications point at. Jackson fills it
 * from JSON, and Android passes it between components as a Parcelable. The constructor defaults
 * let JSON leave out any field. The derived getters are marked JsonIgnore, so they are never
 * written back to JSON. CREATOR.createFromParcel must read fields in exactly the order
 * writeToParcel writes them, with an int flag before each nullable object or list, where 0 means
 * null.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.agenda.AgendaInfo
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class Event(
    val id: Long = 0,
    val title: String? = null,
    val description: String? = null,
    val startsAt: Date? = null,
    val startDate: Date? = null,
    val endsAt: Date? = null,
    val endDate: Date? = null,
    @JsonProperty("dismissed")
    val isDismissed: Boolean = false,
    override val creator: User? = null,
    override var recipients: RecipientList? = null,
    private val content: AttachmentsSet.Wrapper? = null,
    override val attachments: AttachmentsSet? = content?.attachments,
    override val createdAt: Date? = null,
    override val completedAt: Date? = null,
    override val usersGroups: List<Long?>? = null,
    override val recipientIds: RecipientIds? = null,
    val lectureId: String? = null,
    val lecture: Lecture? = null,
    @JsonProperty("agenda")
    val agendaInfo: AgendaInfo? = null,
    val remindAt: Date? = null,
    val reminderSent: Boolean = false,
    val recurringEvent: RecurringEvent? = null
) : NotificationTarget, TimelineContent {

    /**
     * Fixed content-type code for the timeline, the same for every event.
     */
    @get:JsonIgnore
    override val contentType: Int get() = 2

    /**
     * The timeline text is the description, not the title.
     */
    @get:JsonIgnore
    override val contentText: String? get() = description

    @get:JsonIgnore
    override val genericClass: GenericClass?
        get() {
            // Null groups are dropped so that it.id below can be read without a null check.
            val groups = recipients?.groups?.filterNotNull()
            // Picks the first group whose id is in usersGroups. With groups 5 and 9 and
            // usersGroups [9], group 9 is returned. If nothing matches, it falls back to the first
            // non-null group.
            return groups?.find { usersGroups?.contains(it.id) == true }
                ?: groups?.firstOrNull()
        }

    /**
     * The string match is case-sensitive, and a null lecture or resourceType gives false.
     */
    @get:JsonIgnore
    val isZoom: Boolean get() = lecture?.resourceType == "zoom"

    @get:JsonIgnore
    val isTeams: Boolean get() = lecture?.resourceType == "teams"

    /**
     * An agenda whose id is 0 or negative does not count, so a default AgendaInfo is not treated
     * as an agenda.
     */
    @JsonIgnore
    fun isAgenda(): Boolean = agendaInfo != null && agendaInfo.id > 0

    /**
     * Only the default id 0 together with a missing creator marks the event as deleted.
     */
    @get:JsonIgnore
    val isDeleted: Boolean get() = creator == null && id == 0L

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Event> {
            // Argument order here mirrors writeToParcel step for step; reordering either side
            // shifts every later read.
            override fun createFromParcel(parcel: Parcel) = Event(
                id = parcel.readLong(),
                title = parcel.readString(),
                description = parcel.readString(),
                startsAt = parcel.readSerializable() as Date?,
                startDate = parcel.readSerializable() as Date?,
                endsAt = parcel.readSerializable() as Date?,
                endDate = parcel.readSerializable() as Date?,
                isDismissed = parcel.readInt() != 0,
                creator = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                recipients = if (parcel.readInt() == 0) null else RecipientList.CREATOR.createFromParcel(parcel),
                content = if (parcel.readInt() == 0) null else AttachmentsSet.Wrapper.CREATOR.createFromParcel(parcel),
                attachments = if (parcel.readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(parcel),
                createdAt = parcel.readSerializable() as Date?,
                completedAt = parcel.readSerializable() as Date?,
                usersGroups = if (parcel.readInt() == 0) null else ArrayList<Long?>().apply {
                    // The element count follows the list's presence flag, and each element carries
                    // its own null flag. For example, [3, null] is stored as 1, 2, 1, 3, 0.
                    val n = parcel.readInt()
                    for (i in 0 until n) add(if (parcel.readInt() == 0) null else parcel.readLong())
                },
                recipientIds = if (parcel.readInt() == 0) null else RecipientIds.CREATOR.createFromParcel(parcel),
                lectureId = parcel.readString(),
                lecture = if (parcel.readInt() == 0) null else Lecture.CREATOR.createFromParcel(parcel),
                agendaInfo = if (parcel.readInt() == 0) null else AgendaInfo.CREATOR.createFromParcel(parcel),
                remindAt = parcel.readSerializable() as Date?,
                reminderSent = parcel.readInt() != 0,
                recurringEvent = if (parcel.readInt() == 0) null else RecurringEvent.CREATOR.createFromParcel(parcel)
            )
            // Slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Each nullable nested object is preceded by 1 or 0, which createFromParcel checks before
     * delegating to that type's CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeLong(id)
        writeString(title)
        writeString(description)
        writeSerializable(startsAt)
        writeSerializable(startDate)
        writeSerializable(endsAt)
        writeSerializable(endDate)
        writeInt(if (isDismissed) 1 else 0)
        if (creator == null)
            writeInt(0)
        else {
            writeInt(1)
            creator.writeToParcel(out, flags)
        }
        // The value is copied to a local because recipients is a var, and Kotlin will not
        // smart-cast a mutable property to non-null.
        val recipients = this@Event.recipients
        if (recipients == null)
            writeInt(0)
        else {
            writeInt(1)
            recipients.writeToParcel(out, flags)
        }
        // Both content and attachments are written, so an attachments value that differs from the
        // wrapper's survives the round trip.
        if (content == null)
            writeInt(0)
        else {
            writeInt(1)
            content.writeToParcel(out, flags)
        }
        if (attachments == null)
            writeInt(0)
        else {
            writeInt(1)
            attachments.writeToParcel(out, flags)
        }
        writeSerializable(createdAt)
        writeSerializable(completedAt)
        if (usersGroups == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(usersGroups.size)
            // Null group ids keep their position in the list instead of being dropped.
            for (g in usersGroups) if (g == null) writeInt(0) else {
                writeInt(1)
                writeLong(g)
            }
        }
        if (recipientIds == null)
            writeInt(0)
        else {
            writeInt(1)
            recipientIds.writeToParcel(out, flags)
        }
        writeString(lectureId)
        if (lecture == null)
            writeInt(0)
        else {
            writeInt(1)
            lecture.writeToParcel(out, flags)
        }
        if (agendaInfo == null)
            writeInt(0)
        else {
            writeInt(1)
            agendaInfo.writeToParcel(out, flags)
        }
        // Dates go through Java serialization, which also handles null without a separate flag.
        writeSerializable(remindAt)
        writeInt(if (reminderSent) 1 else 0)
        // The last field written must be the last one read, or trailing data from an enclosing
        // parcel would be misread.
        if (recurringEvent == null)
            writeInt(0)
        else {
            writeInt(1)
            recurringEvent.writeToParcel(out, flags)
        }
    }
}
