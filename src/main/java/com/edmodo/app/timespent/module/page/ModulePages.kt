/*
 * Holds the string keys that identify screens for time-spent tracking, used when modules list
 * their pages and when ModulePageManager looks a page up. Lookups are exact, case-sensitive string
 * matches, so a constant's value must equal the name reported for that screen. Because these are
 * const val, their values are inlined at each use, so a change only takes effect in code compiled
 * against it.
 */
package com.edmodo.app.timespent.module.page

object ModulePages {
    /**
     * AppEnd differs from ApplicationPages.APP_END_PAGE, which is app_end_page, so the two never
     * match each other in a lookup.
     */
    const val PAGE_APP_END = "AppEnd"
    const val PAGE_CAMERA_CROP = "CameraResultCropWindowActivity"

    const val PAGE_GIF_PICKER = "GifStreamActivity"
    const val PAGE_SKETCH_PAD = "SketchpadActivity"
    const val PAGE_GOOGLE_SIGN = "SignInHubActivity"

    /**
     * Home keys mix screen names such as StreamFilterActivity with short labels such as
     * HomeStream; whichever form is used, the reported page must carry the same text.
     */
    const val PAGE_HOME_ANNOUNCEMENT_PANEL = "HomeAnnouncements"
    const val PAGE_HOME_STREAM = "HomeStream"
    const val PAGE_HOME_LEFT_DRAWER = "HomeDrawer"
    const val PAGE_HOME_FILTER = "StreamFilterActivity"

    /**
     * ClassListMain is a label and ClassCalendarDailyFragment ends in Fragment, so page keys are
     * not limited to names ending in Activity.
     */
    const val PAGE_CLASS_LIST = "ClassListMain"
    const val PAGE_CLASS_CALENDAR = "ClassCalendarActivity"
    const val PAGE_CLASS_WHATS_DUE = "ClassCalendarDailyFragment"
    const val PAGE_GROUP_SETTINGS = "GroupSettingsActivity"
    const val PAGE_GROUP_SETTINGS_SUBJECT = "SelectSubjectActivity"
    const val PAGE_GROUP_MEMBER_INVITE = "GroupMemberInviteActivity"
    const val PAGE_GROUP_MODERATED_POST = "GroupModeratedPostsActivity"
    const val PAGE_GROUP_DETAIL = "GroupDetailActivity"


    /**
     * Each planner dialog has its own key, distinct from CalendarHomeMain, so a lookup on a dialog
     * never returns the main calendar's entry.
     */
    const val PAGE_CALENDAR_MAIN = "CalendarHomeMain"
    const val PAGE_CALENDAR_CLASS_SELECTION_DIALOG = "PlannerDialogClassSelectionActivity"
    const val PAGE_CALENDAR_SETTINGS = "PlannerSettingsActivity"
    const val PAGE_CALENDAR_CATEGORY_DIALOG = "PlannerDialogActivity"
    const val PAGE_CALENDAR_ADD_CLASS_DIALOG = "PlannerAddClassDialogActivity"

    const val PAGE_DATE_TIME_PICKER = "DateTimePickerActivity"
    const val PAGE_TASK_CREATION = "TaskCreationActivity"

    const val PAGE_SEARCHABLE = "SearchableActivity"
    const val PAGE_WHATS_DUE = "AssignmentCenterActivity"
    const val PAGE_TIMELINE_DETAIL = "TimelineDetailActivity"

    const val PAGE_SEARCH_FILTER = "StaticSearchFilterActivity"
    const val PAGE_WHATS_DUE_FILTER = "TimelineFilterActivity"

    /**
     * Every quiz key here has a value no other constant shares, so a lookup on it cannot be
     * confused with another page.
     */
    const val PAGE_QUIZZES_VIEW_MAIN = "QuizzesViewMain"
    const val PAGE_QUIZZES_VIEW_SUBMISSION = "QuizSubmissionsActivity"
    const val PAGE_QUIZZES_PREVIEW_MAIN = "QuizzesPreviewMain"
    const val PAGE_QUIZZES_ASSIGN_COMPOSER = "QuizComposerActivity"
    const val PAGE_QUIZZES_CONTENT = "QuizActivity"
    const val PAGE_QUIZZES_GRADE = "GradeActivity"
    const val PAGE_ASSIGN_QUIZ = "AssignQuizActivity"
    const val PAGE_EDIT_QUIZ = "EditQuizActivity"


    const val PAGE_ASSIGNMENT_PREVIEW_MAIN = "AssignmentPreviewMain"
    const val PAGE_EDIT_ASSIGNMENT = "EditAssignmentActivity"
    const val PAGE_SELECT_RECIPIENT = "SelectRecipientsActivity"
    const val PAGE_ASSIGNMENT_COMPOSER = "AssignmentComposerActivity"
    const val PAGE_ASSIGNMENT_SEND_REMINDER = "SendReminderActivity"
    const val PAGE_ASSIGNMENT_MAIN = "AssignmentViewMain"
    const val PAGE_ASSIGNMENT_INSTRUCTIONS = "AssignmentInstructionsActivity"
    const val PAGE_ASSIGNMENT_COMMENTS = "AssignmentCommentsTabActivity"
    const val PAGE_ASSIGNMENT_SUBMISSION_OP = "AssignmentSubmissionOpActivity"
    const val PAGE_ASSIGNMENT_TEACHER_DETAIL = "AssignmentDetailTeacherActivity"
    const val PAGE_ASSIGN_ASSIGNMENT = "AssignAssignmentActivity"
    const val PAGE_ASSIGNMENT_SELECT_SEND_TO = "SelectSendToActivity"

    /**
     * PAGE_LIBRARY_CREATE_FOLDER has the same value as PAGE_GROUP_ENTERPRISE_FOLDER_CREATE, so
     * both name one map key and getPageBelongModules returns every module that lists either.
     */
    const val PAGE_LIBRARY_MAIN = "LibraryActivity"
    const val PAGE_LIBRARY_ITEM_COPY = "CopyItemActivity"
    const val PAGE_LIBRARY_ITEM_MOVE = "MoveToFolderActivity"
    const val PAGE_LIBRARY_SEARCH = "LibrarySearchActivity"
    const val PAGE_LIBRARY_SEARCH_NEW = "NewLibrarySearchActivity"
    const val PAGE_LIBRARY_FOLDER = "LibraryFolderActivity"
    const val PAGE_LIBRARY_CREATE_FOLDER = "CreateFolderActivity"
    const val PAGE_LIBRARY_SELECT_FOLDER_NEW = "NewSelectFolderActivity"

    const val PAGE_ATTACH_FROM_LIBRARY = "AttachFromLibraryActivity"
    const val PAGE_CREATE_LINK = "NewCreateLinkActivity"
    const val PAGE_CREATE_POLL = "CreatePollActivity"
    const val PAGE_LIBRARY_FOLDER_DETAIL = "LibraryFolderDetailActivity"
    const val PAGE_LIBRARY_OPERATE_FOLDER = "OperateFolderActivity"
    /**
     * PAGE_LIBRARY_MICROSOFT_AUTH and PAGE_OAUTH are both OAuthActivity, so using either gives the
     * same lookup result.
     */
    const val PAGE_LIBRARY_MICROSOFT_AUTH = "OAuthActivity"
    const val PAGE_LIBRARY_MICROSOFT_MOVE_FOLDER = "MoveOneDriveItemActivity"
    const val PAGE_OAUTH = "OAuthActivity"

    const val PAGE_CHAT_MAIN = "ChatListMain"
    const val PAGE_CHAT_INFO = "ChatInfoPanelActivity"
    const val PAGE_CHAT_SHARED_ITEM = "SharedItemChatActivity"
    const val PAGE_CHAT_ROOM = "ChatActivity"
    const val PAGE_NEW_CHAT = "ComposeChatRoomActivity"

    /**
     * PostSelectRecipients differs from SelectRecipientsActivity, so the post and assignment
     * recipient pickers are separate keys.
     */
    const val PAGE_POST_COMPOSER = "ComposerActivity"
    const val PAGE_POST_REPLY = "MessageRepliesActivity"
    const val PAGE_POST_DETAIL = "MessageDetailActivity"
    const val PAGE_POST_SELECT_RECIPIENTS = "PostSelectRecipients"

    const val PAGE_GROUP_ENTERPRISE = "EnterpriseGroupsAndPagesActivity"
    const val PAGE_GROUP_ENTERPRISE_DETAIL = "EnterpriseGroupDetailActivity"
    const val PAGE_GROUP_ENTERPRISE_MEMBER = "EnterpriseGroupMemberActivity"
    const val PAGE_GROUP_ENTERPRISE_FOLDER_CREATE = "CreateFolderActivity"
    const val PAGE_GROUP_ENTERPRISE_FOLDER = "EnterpriseGroupFolderActivity"
    const val PAGE_GROUP_ENTERPRISE_INVITE = "EnterpriseInviteToGroupActivity"
}
