/*
 * Models what a notification points at as a Parcelable whose concrete type comes from its
 * "parent.story_id" value. The annotations let SubTypeDeserializer map several story ids onto one
 * model class, for example "reply", "assignment_comment" and "moderated_reply" all become Reply,
 * and "quiz_submitted" becomes Quiz. Any id that is not listed, such as "new_topic_post", falls
 * back to Default, which keeps the raw string.
 */
package com.edmodo.app.model.datastructure.notifications

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@SubTypeDeserializer.TypeInfo(
        property = "parent.story_id",
        defaultImpl = NotificationTarget.Default::class)
/**
 * Some ids map differently here than in NotificationLastGroupedTarget. "grouped_reply" and
 * "grouped_turned_in" become Message here, while the last grouped target turns them into Reply and
 * AssignmentSubmission.
 */
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(name = arrayOf("reply", "assignment_comment", "moderated_reply"),
                value = Reply::class),
        SubTypeDeserializer.Type(name = arrayOf("grade", "standalone_grade", "quiz_grade"),
                value = Grade::class),
        SubTypeDeserializer.Type(name = arrayOf("new_connection", "connection_request"),
                value = Connection::class),
        SubTypeDeserializer.Type(name = arrayOf("group_join_request", "group_join_approved",
                "group_invitation", "new_group_member"),
                value = Group::class),
        SubTypeDeserializer.Type(name = arrayOf("turned_in", "assignment_due"),
                value = Assignment::class),

        SubTypeDeserializer.Type(name = arrayOf("direct_post",
                "grouped_reply",
                "grouped_turned_in",
                "assigned",
                "quiz_assigned",
                "grouped_quiz_submitted",
                "moderated_message"),
                value = Message::class),
        SubTypeDeserializer.Type(name = arrayOf("quiz_submitted"),
                value = Quiz::class),
        SubTypeDeserializer.Type(name = arrayOf("event"),
                value = Event::class)
)
interface NotificationTarget : Parcelable {

    // A plain @JsonDeserialize replaces the inherited SubTypeDeserializer with default bean
    // deserialization, so building the fallback does not re-enter the subtype lookup.
    @JsonDeserialize
    data class Default(@JsonProperty("parent.story_id") val type: String?)
        : NotificationTarget {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the story id string is parceled, and createFromParcel reads back exactly that one
         * value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(parcel: Parcel): Default {
                    return Default(parcel.readString())
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
