/*
 * Models an assignment that arrives as JSON through Jackson and moves between Android components
 * as a Parcelable. The constructor holds the server fields. Grade and submission are excluded from
 * JSON binding, and derived getters such as submittedAt read them. writeToParcel and
 * CREATOR.createFromParcel must mirror each other exactly, with the same field order and the same
 * 0/1 presence int before each nullable object. Adding, removing or reordering a field means
 * changing both in step, or later reads will pull the wrong bytes.
 */
package com.edmodo.app.model.datastructure.assignments

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.entity.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.LongIdentifiable
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.RecipientIds
import com.edmodo.app.model.datastructure.stream.TaskItem
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.library.core.AppCore
import com.edmodo.library.core.getStringById
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.ArrayList
import java.util.Date

/**
 * Data that represents an Assignment.
 *
 */
@JsonDeserialize
data class Assignment(
        override val id: Long,
        override var title: String?,
        var description: String?,
        override val dueAt: Date?,
        val turnedInCount: Int,

        @JsonProperty("lock_after_due")
        var isLockAfterDue: Boolean,

        @JsonProperty("viewable_in_gradebook")
        var isViewableInGradebook: Boolean,

        var gradePercentage: String?,
        var timelineItemId: String?,

        var messageId: Long?,

        override val creator: User?,

        override val recipients: RecipientList?,

        private val content: AttachmentsSet.Wrapper?,

        override var attachments: AttachmentsSet? = content?.attachments,

        override val createdAt: Date?,

        override val completedAt: Date?,

        override val usersGroups: List<Long?>? = null,

        override val recipientIds: RecipientIds? = null,

        @JsonIgnore
        var grade :Grade?,

        @JsonIgnore
        var submission: AssignmentSubmission?,

        override val thumbUrl: String? = null

) : NotificationTarget, TaskItem, TimelineContent, Attachable, LongIdentifiable, ChatMessageAttachment {

    /**
     * Comes only from the attached submission, so it is null whenever submission is null, even if
     * completedAt is set.
     */
    @get:JsonIgnore
    override val submittedAt: Date?
        get() {
            var submittedAt: Date? = null

            if (submission != null) {
                submittedAt = submission!!.submittedAt
            }

            return submittedAt
        }

    /**
     * The override adds only JsonIgnore and keeps the logic in TaskItem's default. Jackson treats
     * boolean is-prefixed methods as properties, so without the annotation they would be
     * serialized.
     */
    @get:JsonIgnore
    override val isLate: Boolean get() {
        return super<TaskItem>.isLate
    }

    @get:JsonIgnore
    override val isSubmitted: Boolean get() {
        return super<TaskItem>.isSubmitted
    }

    /**
     * contentText and fileSubtitle both expose description, while fileTitle exposes title.
     */
    @get:JsonIgnore
    override val contentText: String?
        get() = description

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = description

    // Prefers the first recipient group the user belongs to, otherwise the first recipient group.
    @get:JsonIgnore
    override val genericClass: GenericClass?
        get() {
            var genericClass: GenericClass?

            if (recipients == null || recipients.groups == null) {
                genericClass = null
            } else {
                // Null group entries are skipped. A group matches only when usersGroups is
                // non-null and contains its id. For example, with groups [A(id 5), B(id 9)] and
                // usersGroups [9] the result is B. With usersGroups null, contains yields null
                // rather than true, so nothing matches.
                val userGroup = recipients.groups.filterNotNull().firstOrNull { usersGroups?.contains(it.id) == true }

                if (userGroup != null) {
                    genericClass = userGroup
                } else {
                    // The fallback reads the unfiltered list, so a null first entry gives a null
                    // result here.
                    genericClass = recipients.groups.firstOrNull()
                }
            }

            return genericClass
        }

    /**
     * Returns 0 when either the submission or its creator is missing.
     */
    val submissionUserId: Long
        get() = submission?.creator?.id ?: 0

    /**
     * With no due date the threshold becomes 0, the epoch, so the assignment always counts as past
     * due. Otherwise, a due time of 1000 ms is past once the clock reads 1001 ms.
     */
    val isPastDueDate: Boolean get() {
        return System.currentTimeMillis() > (dueAt?.time ?: 0)
    }

    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() {
            // Resolved from string resources on every access, so it follows the current locale.
            return AppCore.getStringById(R.string.assignment)
        }

    @get:JsonIgnore
    override val contentType: Int
        get() {
            // A fixed content-type code that callers compare against. It is the same for every
            // assignment.
            return 1
        }

    @get:JsonIgnore
    override val fileCategory: String?
        get() {
            return null
        }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write below has a matching read at the same position in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(title)
            writeString(description)
            // writeSerializable accepts null, so the dates need no presence flag. They are read
            // back with readSerializable and a cast to Date.
            writeSerializable(dueAt)
            writeInt(turnedInCount)
            // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isLockAfterDue) 1 else 0)
            writeInt(if (isViewableInGradebook) 1 else 0)
            writeString(gradePercentage)
            writeString(timelineItemId)

            // For each nullable field, 0 means absent with nothing following, and 1 means present
            // with the value following.
            if (messageId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(messageId!!)
            }

            if (creator == null) {
                writeInt(0)
            } else {
                writeInt(1)
                creator.writeToParcel(this, flags)
            }

            if (recipients == null) {
                writeInt(0)
            } else {
                writeInt(1)
                recipients.writeToParcel(this, flags)
            }

            // Both content and attachments are written, even though attachments defaults from
            // content. This keeps an attachments value that was replaced after construction.
            if (content == null) {
                writeInt(0)
            } else {
                writeInt(1)
                content.writeToParcel(this, flags)
            }

            if (attachments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                attachments!!.writeToParcel(this, flags)
            }

            writeSerializable(createdAt)
            writeSerializable(completedAt)

            // The list is encoded as a presence flag, then the size, then a flag and a long for
            // each element. For example, [3, null] is written as 1, 2, 1, 3, 0.
            if (usersGroups == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(usersGroups.size)

                for (userGroup in usersGroups) {
                    if (userGroup == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        writeLong(userGroup)
                    }
                }
            }

            if (recipientIds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                recipientIds.writeToParcel(this, flags)
            }

            if (grade == null) {
                writeInt(0)
            } else {
                writeInt(1)
                grade!!.writeToParcel(this, flags)
            }

            if (submission == null) {
                writeInt(0)
            } else {
                writeInt(1)
                submission!!.writeToParcel(this, flags)
            }

            // thumbUrl is the last field written and is read last as well.
            writeString(thumbUrl)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Assignment> = object : Parcelable.Creator<Assignment> {
                    override fun createFromParcel(parcel: Parcel): Assignment {
                        return with(parcel) {
                            // Kotlin evaluates arguments left to right, so these reads consume the
                            // parcel in write order. The positional order must also match the
                            // constructor's parameter order.
                            Assignment(readLong(),
                                    readString(),
                                    readString(),
                                    readSerializable() as Date?,
                                    readInt(),
                                    readInt() != 0,
                                    readInt() != 0,
                                    readString(),
                                    readString(),
                                    if (readInt() == 0) {
                                        null
                                    } else {
                                        readLong()
                                    },
                                    if (readInt() == 0) {
                                        null
                                    } else {
                                        User.CREATOR.createFromParcel(this)
                                    },
                                    if (readInt() == 0) {
                                        null
                                    } else {
                                        RecipientList.CREATOR.createFromParcel(this)
                                    },
                                    if (readInt() == 0) {
                                        null
                                    } else {
                                        AttachmentsSet.Wrapper.CREATOR.createFromParcel(this)
                                    },
                                    if (readInt() == 0) {
                                        null
                                    } else {
                                        AttachmentsSet.CREATOR.createFromParcel(this)
                                    },
                                    readSerializable() as Date?,
                                    readSerializable() as Date?,
                                    if (readInt() == 0) {
                                        null
                                    } else {
                                        val size = readInt()
                                        // The list is presized to the count written earlier.
                                        val arrayList = ArrayList<Long?>(size)

                                        // When size is 0 the range is empty, which gives an empty
                                        // list rather than null.
                                        for (i in 0..size - 1) {
                                            arrayList.add(if (readInt() == 0) {
                                                null
                                            } else {
                                                readLong()
                                            })
                                        }

                                        arrayList
                                    },
                                    if (readInt() == 0) {
                                        null
                                    } else {
                                        RecipientIds.CREATOR.createFromParcel(this)
                                    },
                                    if (readInt() == 0) {
                                        null
                                    } else {
                                        Grade.CREATOR.createFromParcel(this)
                                    },
                                    if (readInt() == 0) {
                                        null
                                    } else {
                                        AssignmentSubmission.CREATOR.createFromParcel(this)
                                    },
                                    readString())
                        }
                    }

                    // Returns an array of nulls for the framework to fill when it unparcels
                    // arrays.
                    override fun newArray(size: Int): Array<Assignment?> {
                        return arrayOfNulls(size)
                    }

                }
    }
}
