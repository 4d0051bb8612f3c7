/*
 * Gathers the message types that parts of the app exchange to announce data changes. Each one is a
 * class nested in SubscribeEvent that implements the empty Event interface. Most carry only the
 * changed object or its id. The classes ending in Opr pair a payload with an Int type code and
 * expose Boolean getters that compare that code to constants in their companion objects. No class
 * holds mutable state, so an instance is fixed once it is built and read as is by whoever receives
 * it.
 */
package com.edmodo.app.util.event

import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.datastructure.chat.PlumberChatMessageContent
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Reactable
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts
import java.util.Date

/**
 * Define a event bus, it used to update data when data changes.
 *
 * Highly recommend that use different event type for different class,
 * use same event type will make code very complicated.
 */
class SubscribeEvent {

    /*******************************************************************************
     * Open enum
     */
    interface Event

    /******************************************************************************
     * Application
     */
    class LocationChange(val location: String) : Event
    /**
     * Field-less classes like this one only signal that something happened. They are not data
     * classes, so two instances are equal only by reference, and matching goes by class rather
     * than by equals.
     */
    class UserInterestsChanged : Event
    class GetAdsSuccess : Event

    /******************************************************************************
     * Stream
     */
    class GroupStream : Event
    class CreateTask(val task: Task?) : Event
    class UserNameChange : Event
    class UserAvatarChange : Event
    class UserSchoolChange : Event
    class GroupRecipientClicked(val group: Group) : Event
    class ShowStudentRecipients : Event
    class RecipientClicked(val recipient: BaseRecipient, val isSelected: Boolean) : Event
    /**
     * The list defaults to null, so a receiver must tell a bare change notice apart from one that
     * carries the new sources.
     */
    class ChildRelationshipChanged(val streamSourceList: List<ParentStreamSource>? = null) : Event
    class HnpShareSuccess(val type: String) : Event
    /**
     * Both defaults let the event be built with no arguments, giving a null topic and follow set
     * to false.
     */
    class TopicFollowerChanged(val topicName: String? = null, val follow: Boolean =false) : Event
    class PublishFollowChanged(val id: Long, val follow: Boolean) : Event
    class ResetPasswordChanged: Event
    class UserFollowerChanged: Event
    class RewardsPointsChanged: Event
    class MessageCountChanged: Event
    class ClassColorChanged(val classColor: ClassColor?) : Event
    class ResourceReportSuccess(val resourceId: Long) : Event
    class LibraryMoveToFolderClicked(val item: EdmodoLibraryItem?) : Event
    class AppBarOffsetChanged(val offset: Int) : Event
    class UpcomingCountChanged @JvmOverloads constructor(val groupIds: List<Long>, val isNeedRefreshImmediately: Boolean = false) : Event
    class AssignmentDraftUpdated(val item: EdmodoLibraryItem?) : Event
    class ConnectionRemove(val connectionId: String) : Event
    class ModeratedPostOpr(val moderatedPosts: ModeratedPosts, val isApprove: Boolean) : Event
    class ClassesChanged : Event
    /**
     * The getters compare type with the constants below, so AssignmentOpr(2, a) reports isUpdate
     * true and the other two false. A code outside 0 to 2 makes all three false, and assignment
     * may be null.
     */
    class AssignmentOpr(val type: Int, val assignment: Assignment?) : Event {

        val isDelete: Boolean
            get() = this.type == ASSIGNMENT_DELETE

        val isAdd: Boolean
            get() = this.type == ASSIGNMENT_ADD

        val isUpdate: Boolean
            get() = this.type == ASSIGNMENT_UPDATE

        companion object {
            const val ASSIGNMENT_DELETE = 0
            const val ASSIGNMENT_ADD = 1
            const val ASSIGNMENT_UPDATE = 2
        }
    }

    /**
     * The model class is named in full because inside SubscribeEvent the simple name Event
     * resolves to the nested marker interface. The type codes match AssignmentOpr: 0 for delete, 1
     * for add and 2 for update.
     */
    class EventOpr(val type: Int, val event: com.edmodo.app.model.datastructure.stream.Event?) : Event {

        val isDelete: Boolean
            get() = this.type == EVENT_DELETE

        val isAdd: Boolean
            get() = this.type == EVENT_ADD

        val isUpdate: Boolean
            get() = this.type == EVENT_UPDATE

        companion object {
            const val EVENT_DELETE = 0
            const val EVENT_ADD = 1
            const val EVENT_UPDATE = 2
        }

    }

    /**
     * Only delete (0) and add (1) are defined here, so a QuizOpr with type 2 answers false to both
     * getters. Unlike the payloads of the other Opr classes, quiz is non-null.
     */
    class QuizOpr(val type: Int, val quiz: Quiz) : Event {

        val isDelete: Boolean
            get() = this.type == QUIZ_DELETE

        val isAdd: Boolean
            get() = this.type == QUIZ_ADD

        companion object {
            const val QUIZ_DELETE = 0
            const val QUIZ_ADD = 1
        }

    }
    class LikeChanged(val reply: Reactable) : Event
    class AssignmentSubmissionChange(val assignmentId: Long, val assignmentSubmission: AssignmentSubmission?) : Event
    class ABTestChanged : Event
    class PeopleFollowChanged(val id: Long, val connectionStatus: Int) : Event
    class GroupDataChanged(val group: Group) : Event
    class TimelineItemChanged(val timelineItem: TimelineItem) : Event
    class TaskChanged(val task: Task?) : Event
    class TaskDelete(val taskId: Long) : Event
    class QuizChanged(val quiz: Quiz?) : Event
    class UpdateCalendarTitle(val title: String) : Event
    class TimelineItemMarkAsDoneChanged(val timelineItem: TimelineItem?) : Event

    /**
     * oldStartAt and oldEndAt default to null, so a receiver sees an agenda's earlier times only
     * when the sender passes them.
     */
    class AgendaOpr(val type: Int, val agenda: Agenda,val oldStartAt:Date? = null,val oldEndAt:Date? = null) : Event {

        val isCreated: Boolean
            get() = this.type == AGENDA_CREATED

        val isUpdated: Boolean
            get() = this.type == AGENDA_UPDATED

        val isDeleted: Boolean
            get() = this.type == AGENDA_DELETED

        /**
         * Deleted is 0 and created is 1, so AgendaOpr(0, agenda).isDeleted is true while isCreated
         * and isUpdated are false.
         */
        companion object {
            const val AGENDA_DELETED = 0
            const val AGENDA_CREATED = 1
            const val AGENDA_UPDATED = 2
        }
    }

    class AgendaViewCountChanged(val agendaId: Long, val type: Int, val count: Int): Event

    class GroupLockChanged(val isLocked: Boolean) : Event

    class GroupAnyoneCanJoinChanged(val isCanAnyoneJoin: Boolean) : Event

    class AnnouncementChanged(val announcement: Announcement?) : Event
    class EnterpriseGroupJoinedChanged(val joinedEnterpriseGroup: EnterpriseGroup?) : Event

    class EnterpriseGroupDataChanged(val enterpriseGroup: EnterpriseGroup) : Event
    class GroupMemberChanged(val oprType: Int, val groupId: Long) : Event
    class GroupMemberNumberChanged(val groupId: Long, val number: Int) : Event
    class SwitchTabEvent(val tabId: Int) : Event
    class NoPromptDisplay : Event
    class GroupMembershipChanged(val oprType: Int, val membership: GroupMembership?) : Event
    class GroupJoined(val group: Group?, val membership: GroupMembership?) : Event
    class GroupOwnerChanged(val membership: GroupMembership?): Event
    class ResourceSaved(val resourceId: Long): Event

    class GroupV2MemberTypeChanged(val groupId: Long, val memberType: String?): Event
    class EdmodoLibraryItemDelete(val itemId: Long) : Event
    class EdmodoLibraryItemMove(val itemId: Long) : Event
    class EdmodoLibraryItemListMove(val itemIdList: List<Long>) : Event
    /**
     * folderId is nullable, so receivers must handle a change reported without a folder.
     */
    class EdmodoLibraryFolderChanged(val folderId: Long?) : Event
    /**
     * Drive and OneDrive items are keyed by String ids, unlike the Long ids of the Edmodo library
     * events above, so each source has its own delete event.
     */
    class GoogleDriveLibraryItemDelete(val itemId: String) : Event
    class OneDriveLibraryItemDelete(val itemId: String) : Event
    class OneDriveLibraryItemMove(val itemId: String) : Event
    /**
     * These empty-parenthesis constructors behave the same as the field-less classes above, and
     * the event type itself is the whole message.
     */
    class BlockUser(): Event
    class RefreshCommentAndReply(): Event
    class NewChatMessage(val message: PlumberChatMessageContent) : Event
    class ChooseWrongPeopleEvent(val accountRecovery: AccountRecovery?) : Event

    class EditQuiz(val quizContent: QuizContent?) : Event

    class EditAssignment() : Event

    class OneApiTokenRefreshed() : Event
    class ReorderClassEvent(val isReordering: Boolean): Event
}
