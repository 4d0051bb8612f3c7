/*
 * Defines the common shape of timeline entries and how JSON chooses a concrete class for one. The
 * annotations map the value found at "parent.type" to Assignment, Quiz, Event or Task. They
 * declare Default as the fallback for any other value. Default keeps only that type string and
 * answers every other property with null, or with 0 for contentType.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

/**
 * For example, a payload whose parent.type is "poll" matches none of the listed names, so the
 * declared defaultImpl, Default, is the class chosen for it.
 */
@SubTypeDeserializer.TypeInfo(defaultImpl = TimelineContent.Default::class, property = "parent.type")
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(Assignment::class, name = ["assignment"]),
        SubTypeDeserializer.Type(Quiz::class, name = ["quiz"]),
        SubTypeDeserializer.Type(Event::class, name = ["event"]),
        SubTypeDeserializer.Type(Task::class, name = ["task"])
)
@JsonDeserialize(using = SubTypeDeserializer::class)
interface TimelineContent: MessageContent, AttachmentsContent {
    val completedAt: Date?
    val createdAt: Date?
    val creator: User?

    // Class (Course Info)
    val genericClass: GenericClass?

    // Assigned To
    val recipientIds: RecipientIds?
    val recipients: RecipientList?

    val usersGroups: List<Long?>?

    @JsonDeserialize
    data class Default(@JsonProperty("parent.type") val type: String?) : TimelineContent, Parcelable {
        // Only the type string is parceled because every other property is a constant; CREATOR
        // reads that single string back.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        override fun describeContents() = 0

        companion object {
            @SuppressWarnings("unused")
            @JvmField
            final val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel): Default = Default(parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Default>(size)
            }
        }

        // These getters return constants, and JsonIgnore keeps them out of Jackson binding, so a
        // Default neither reads them from JSON nor writes them to it.
        override val attachments: AttachmentsSet?
            @JsonIgnore get() = null
        override val completedAt: Date?
            @JsonIgnore get() = null
        override val contentText: String?
            @JsonIgnore get() = null
        // contentType is a non-null Int, so Default reports 0 where the other properties report
        // null.
        override val contentType: Int
            @JsonIgnore get() = 0
        override val createdAt: Date?
            @JsonIgnore get() = null
        override val creator: User?
            @JsonIgnore get() = null
        override val genericClass: GenericClass?
            @JsonIgnore get() = null
        override val recipientIds: RecipientIds?
            @JsonIgnore get() = null
        override val recipients: RecipientList?
            @JsonIgnore get() = null
        override val usersGroups: List<Long?>?
            @JsonIgnore get() = null

    }
}
