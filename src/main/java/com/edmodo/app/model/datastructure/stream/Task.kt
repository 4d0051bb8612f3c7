/*
 * Holds a task entry from the timeline, filled from JSON by Jackson and passed between Android
 * components as a Parcelable. Jackson maps the JSON key "class" onto taskClass, and attachments
 * default to the ones inside the content wrapper. writeToParcel and Creator.createFromParcel must
 * handle the fields in exactly the same order. Each nullable object is preceded by an int flag, 0
 * for null and 1 for present, so the reader knows whether to call the nested CREATOR. Derived
 * getters carry JsonIgnore so that Jackson does not treat them as JSON properties.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class Task(
    val id: Long,
    val title: String?,
    val dueDate: Date?,
    @JsonProperty("class")
    val taskClass: TaskClass?,
    val tags: List<String>?,
    val description: String?,
    val status: String?,
    override val creator: User?,
    override val recipients: RecipientList?,
    private val content: AttachmentsSet.Wrapper?,
    override val attachments: AttachmentsSet? = content?.attachments,
    override val createdAt: Date?,
    override val completedAt: Date?,
    override val usersGroups: List<Long?>? = null,
    override val recipientIds: RecipientIds? = null
) : TimelineContent, Parcelable {
    /**
     * Exposes taskClass through the GenericClass interface, so timeline code can read the class
     * name and colour without knowing about Task.
     */
    @get:JsonIgnore
    override val genericClass: GenericClass? get() {
        return taskClass
    }

    /**
     * The title doubles as the text shown for this entry; a null title gives null text.
     */
    @get:JsonIgnore
    override val contentText: String? get() {
        return title
    }

    @get:JsonIgnore
    val classTitle: String? get() {
        return taskClass?.className
    }

    /**
     * Capitalizes only the first character of the first tag, so tags ["homework", "quiz"] give
     * "Homework". Null or empty tags fall back to "Task".
     */
    @get:JsonIgnore
    val category: String
        get() = tags?.firstOrNull()?.replaceFirstChar { it.uppercaseChar() } ?: "Task"

    /**
     * Matches the exact, case-sensitive value "complete"; a null or any other status gives false.
     */
    val isCompleted: Boolean
        get() = "complete" == status

    /**
     * A fixed type code that every Task reports, used by TimelineContent callers to tell content
     * kinds apart.
     */
    @get:JsonIgnore
    override val contentType: Int get() = 15

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format, and Creator.createFromParcel reads it back in the same
     * sequence; adding, removing or reordering a field in only one of the two corrupts every later
     * read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        // writeSerializable accepts null, so dates need no separate presence flag.
        parcel.writeSerializable(dueDate)
        if (taskClass == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            taskClass.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(tags)
        parcel.writeString(description)
        parcel.writeString(status)
        if (creator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creator.writeToParcel(parcel, flags)
        }
        if (recipients == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            recipients.writeToParcel(parcel, flags)
        }
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        // attachments is written on its own rather than rebuilt from content, because the Creator
        // passes it explicitly and would otherwise lose any value that differs from
        // content?.attachments.
        if (attachments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attachments.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(completedAt)
        // Writes an outer presence flag, then the size, then a flag and value for each element.
        // For example, [5, null] is written as 1, 2, 1, 5L, 0.
        if (usersGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(usersGroups.size)
            for (group in usersGroups) {
                if (group == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(group)
                }
            }
        }
        if (recipientIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            recipientIds.writeToParcel(parcel, flags)
        }
    }

    /**
     * Kotlin evaluates the named arguments in the order they are written at the call site, which
     * keeps the reads in step with writeToParcel.
     */
    class Creator : Parcelable.Creator<Task> {
        override fun createFromParcel(parcel: Parcel): Task {
            return Task(
                id = parcel.readLong(),
                title = parcel.readString(),
                dueDate = parcel.readSerializable() as Date?,
                taskClass = if (parcel.readInt() == 0) null else TaskClass.CREATOR.createFromParcel(parcel),
                tags = parcel.createStringArrayList(),
                description = parcel.readString(),
                status = parcel.readString(),
                creator = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                recipients = if (parcel.readInt() == 0) null else RecipientList.CREATOR.createFromParcel(parcel),
                content = if (parcel.readInt() == 0) null else AttachmentsSet.Wrapper.CREATOR.createFromParcel(parcel),
                attachments = if (parcel.readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(parcel),
                createdAt = parcel.readSerializable() as Date?,
                completedAt = parcel.readSerializable() as Date?,
                usersGroups = if (parcel.readInt() == 0) null else {
                    // MutableList calls the lambda once per index in order, so each call consumes
                    // one element's flag and, when the flag is 1, its long.
                    MutableList(parcel.readInt()) {
                        if (parcel.readInt() == 0) null else parcel.readLong()
                    }
                },
                recipientIds = if (parcel.readInt() == 0) null else RecipientIds.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Required by Parcelable.Creator; it returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the creator
         * when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Task> = Creator()
    }
}
