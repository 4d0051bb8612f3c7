/*
 * Integer codes grouped by flow, each block taking its own numeric range: attachments the 100s,
 * profile the 200s, groups the 500s, and so on. Being const Ints, they are inlined into every
 * caller at compile time and compared as plain numbers. A receiver matching on a value cannot tell
 * apart two names that share it, so a new code needs a value checked against every block, not just
 * its own.
 */
package com.edmodo.library.util.constant

/**
 * Keep every code unique, prevent duplication accidentally.
 */
object Code {

    /**
     * Login flow
     */
    const val PROFILE_SELECT_SCHOOL = 200

    /**
     * Profile codes climb one step at a time from PROFILE_SELECT_SCHOOL's 200.
     */
    const val PROFILE_ADD_SCHOOL = 201
    const val PROFILE_LEARNING_STYLE = 202
    const val PROFILE_CAREER_GOAL = 203
    const val PROFILE_REQUEST_RESPONSE = 204
    const val PROFILE_SELECT_BIRTHDAY = 205

    const val PROFILE_SELECT_COUNTRY_CODE = 208

    /** Verify phone number flow */
    const val PROFILE_VERIFY_DIGIT_CODE = 206
    /**
     * Phone verification continues the 200s block after the profile codes.
     */
    const val PROFILE_CHANGE_PHONE_NUMBER = 207

    /**
     * Message flow
     */
    const val ASSIGNMENT_SUBMISSION = 900
    /**
     * Assignment codes take the 900s, from 900 up to ASSIGNMENT_SELECT_REMINDER at 908, so the
     * next free value here is 909.
     */
    const val ASSIGNMENT_SET_DUE_DATE = 901
    const val ASSIGNMENT_ADD_RECIPIENTS = 902
    const val ASSIGNMENT_SET_SCHEDULE = 903
    const val ASSIGNMENT_GRADING = 904
    const val ASSIGNMENT_EDIT = 905
    const val ASSIGNMENT_DELETE = 906
    const val ASSIGNMENT_REMINDER = 907
    const val ASSIGNMENT_SELECT_REMINDER = 908

    /**
     * Message codes take the 800s; MESSAGE_UPDATE_PUBLISH_RECIPIENTS at 811 is the highest,
     * leaving 812 as the next free value.
     */
    const val MESSAGE_VIEW = 800
    const val MESSAGE_DELETE = 801
    const val MESSAGE_UPDATED = 802
    const val MESSAGE_ADD_POLL = 803
    const val MESSAGE_TAKE_PHOTO = 804
    const val MESSAGE_ADD_RECIPIENTS = 805
    const val MESSAGE_COMPOSE = 806
    const val MESSAGE_VIEW_COMMENT_REPLIES = 807
    const val MESSAGE_COMMENT_UPDATED = 808
    const val MESSAGE_EDIT = 809
    const val MESSAGE_COMMENT_DELETED = 810
    const val MESSAGE_UPDATE_PUBLISH_RECIPIENTS = 811
    /**
     * Though listed with the message codes, 1806 lies in the timeline block right after
     * TIMELINE_TASK_UPDATE (1805), so a new timeline code must start at 1807.
     */
    const val SELECT_INTERESTS = 1806

    /**
     * Attachment flow
     */
    const val ATTACHMENT_ADD_NEW = 100
    /**
     * Attachment codes run from 100 to 112, with 106 unassigned.
     */
    const val ATTACHMENT_NEW_PHOTO = 101
    const val ATTACHMENT_NEW_VIDEO = 102
    const val ATTACHMENT_GALLERY_IMAGE = 103
    const val ATTACHMENT_GALLERY_VIDEO = 104
    const val ATTACHMENT_CROP_PHOTO = 105
    const val ATTACHMENT_ADD_DEVICE_FILE = 107
    const val ATTACHMENT_ADD_LINK = 108
    const val ATTACHMENT_DRAW_SKETCH = 109
    const val ATTACHMENT_CLEAR_BACKGROUND = 110
    const val ATTACHMENT_NEW_SELECT_GIF = 111
    const val ATTACHMENT_ADD_QUIZ_CONTENT = 112

    /**
     * Group flow
     */
    const val GROUP_CREATE = 500
    /**
     * Group codes take the 500s, up to GROUP_OWNER_CHANGED at 518.
     */
    const val GROUP_SETTINGS = 501
    const val GROUP_ARCHIVED = 502
    const val GROUP_DELETED = 503
    const val GROUP_DETAIL = 504
    const val GROUP_SELECT_SUBJECT = 505
    const val GROUP_UPDATE = 506
    const val GROUP_WITHDRAWN = 507
    const val GROUP_VIEW_ARCHIVED = 508
    const val GROUP_MEMBER_SETTINGS = 509
    const val GROUP_MEMBER_UPDATE = 510
    const val GROUP_MEMBER_REMOVED = 511
    const val GROUP_SELECT_GROUP_USER_TYPE = 512
    const val GROUP_VIEW_LIST = 513
    const val GROUP_SETTING_UPDATE = 514
    const val GROUP_MEMBER_ADD = 515
    const val GROUP_JOIN_PENDING = 516
    const val GROUP_CHANGE_OWNER = 517
    const val GROUP_OWNER_CHANGED = 518

    /**
     * Library flow
     */
    const val LIBRARY_ATTACH_ITEM = 600
    /**
     * Library codes take the 600s, 600 to 612.
     */
    const val LIBRARY_ADD_FILE = 601
    const val LIBRARY_ADD_GALLERY_ITEM = 602
    const val LIBRARY_TAKE_PICTURE = 603
    const val LIBRARY_CROP_WINDOW = 604
    const val LIBRARY_DISPLAY_ITEM_DETAILS = 605
    const val LIBRARY_MOVE_TO_FOLDER = 606
    const val LIBRARY_COPY_ITEM = 607
    const val LIBRARY_CREATE_FOLDER = 608
    const val LIBRARY_SEARCH = 609
    const val LIBRARY_EDIT = 610
    const val LIBRARY_CREATE = 611
    const val LIBRARY_FOLDER_DETAIL = 612

    /**
     * Oauth flow
     */
    const val OAUTH_ONEDRIVE_LOGIN = 700
    /**
     * OAuth codes for both OneDrive and Google sign-in share the 700s, 700 to 707.
     */
    const val OAUTH_ONEDRIVE_LOGIN_SUCCESS = 701
    const val OAUTH_ONEDRIVE_LOGOUT_SUCCESS = 702
    const val OAUTH_ONEDRIVE_REFRESH_TOKEN = 703
    const val OAUTH_GOOGLE_LOGIN = 704
    const val OAUTH_GOOGLE_LOGIN_SUCCESS = 705
    const val OAUTH_LOGIN_FAILURE_DIFFERENT_USER = 706
    const val OAUTH_NATIVE_GOOGLE_LOGIN = 707

    /**
     * Timeline flow
     */
    const val TIMELINE_ITEM_VIEW = 1800
    /**
     * Timeline codes run from 1800 to 1805; SELECT_INTERESTS above already holds 1806.
     */
    const val TIMELINE_ITEM_CREATE = 1801
    const val TIMELINE_TASK_CREATE = 1802
    const val TIMELINE_EVENT_DISMISS = 1803
    const val TIMELINE_TASK_DONE = 1804
    const val TIMELINE_TASK_UPDATE = 1805

    /**
     * Planner flow
     */
    const val PLANNER_TIMELINE_FILTER = 1100
    /**
     * Planner codes take the 1100s, 1100 to 1103.
     */
    const val PLANNER_ADD_CLASS = 1101
    const val PLANNER_SETTINGS_PAGE = 1102
    const val PLANNER_EDIT_CLASS = 1103

    /**
     * Recipients flow
     */
    const val RECIPIENTS_PICK_PEOPLE = 1200

    /**
     * Pick contact flow
     */
    const val PICK_CONTACT_REQUEST = 1600

    /**
     * Library scanner
     */
    const val ITEM_UPDATED = 1601
    /**
     * ITEM_UPDATED and ITEM_DELETED share the 1600s with PICK_CONTACT_REQUEST, which holds 1600.
     */
    const val ITEM_DELETED = 1602

    /**
     * Quiz flow
     */
    const val QUIZ_SELECT_DUE_DATE = 1501
    const val QUIZ_SELECT_RECIPIENTS = 1502
    const val QUIZ_DETAIL = 1503
    const val QUIZ_GRADING = 1504
    const val QUIZ_SELECT_SCHEDULED_DATE = 1505
    const val QUIZ_ASSIGN = 1506
    /**
     * Quiz codes span 1500 to 1506; QUIZ_TAKING, listed last, holds the block's first value.
     */
    const val QUIZ_TAKING = 1500

    /**
     * Discover flow
     */
    const val DISCOVER_PRIVATE_FILTER = 2100

    /**
     * Event flow
     */
    const val EVENT_SET_START_DATE = 1300
    /**
     * Event codes take the 1300s, 1300 to 1309.
     */
    const val EVENT_SET_END_DATE = 1301
    const val EVENT_ADD_RECIPIENTS = 1302
    const val EVENT_CREATE = 1303
    const val EVENT_EDIT = 1304
    const val EVENT_ZOOM_SETTING = 1305
    const val EVENT_REMINDER_PARTICIPANTS = 1306
    const val EVENT_RECURRING_SETTINGS = 1307
    const val EVENT_RECURRING_END_DATE = 1308
    const val EVENT_RECURRING_DAYS = 1309

    /**
     * UPDATE_CHAT_ROOM stands alone at 2000, just below the discover filter's 2100.
     */
    const val UPDATE_CHAT_ROOM = 2000

    /**
     * Request code
     */
    const val SELECT_RECIPIENT_FOR_NEW_NOTE = 1900

    /**
     * The recipient pickers for new notes and new assignments take 1900 and 1901.
     */
    const val SELECT_RECIPIENT_FOR_NEW_ASSIGNMENT = 1901

    /**
     * Agenda codes run from 3000 to 3002.
     */
    const val AGENDA_SCHEDULE = 3000

    const val AGENDA_DURATION = 3001

    const val AGENDA_RECIPIENTS = 3002

    /**
     * SCHOOL_CONFIRM sits at 3020, leaving 3003 to 3019 unused after the agenda codes.
     */
    const val SCHOOL_CONFIRM = 3020

    /**
     * Request and result code for post note/poll schedule
     */
    const val POST_POLL_SET_SCHEDULE_TIME = 5000

    /**
     * Poll and note scheduling take 5000 and 5001, the highest values here, above
     * STREAM_POST_FILTER's 4000.
     */
    const val POST_NOTE_SET_SCHEDULE_TIME = 5001

    /**
     * Code for stream post filter
     */
    const val STREAM_POST_FILTER = 4000
}
