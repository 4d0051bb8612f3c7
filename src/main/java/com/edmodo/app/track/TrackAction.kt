/*
 * Defines fixed analytics events as nested subclasses of TrackAction, each passing a group, event,
 * action and name to Track and mixing in one sender interface. Nothing is computed: every value is
 * a string literal, so constructing a subclass is the whole setup, and the base init adds a
 * context entry to each. Related events share a sender interface and often the same event and
 * action values, differing only in group or name. Most names equal group_event_action, but they
 * are written out rather than derived, so some differ, such as adt_panel_button_click under group
 * admin_panel. ActionPageViews is an intermediate base that fixes group, event and action, so its
 * subclasses supply only the name.
 */
package com.edmodo.app.track

/**
 * All general actions. Reusable, use carefully.
 */
open class TrackAction internal constructor(
        group: String,
        @Event event: String,
        action: String,
        name: String
) : Track(group, event, action, name) {

    /**
     * Runs for every nested subclass, because each one extends TrackAction, and it runs before
     * that subclass's own init; none of the nested classes here adds a second context value.
     */
    init {
        putString("context", "android")
    }

    // dfp
    class ActionGotAd : TrackAction(
            "dfp",
            "dfp",
            "got_ad",
            "dfp_dfp_got_ad"),
            ActionAdsSuccessSender
    /**
     * Shares group and event with ActionGotAd and differs only in action and name; the two mix in
     * separate sender interfaces.
     */
    class ActionNoAd : TrackAction(
            "dfp",
            "dfp",
            "no_ad",
            "dfp_dfp_no_ad"),
            ActionAdsFailedSender

    // stream_scroll
    class ActionHomeStreamScrollAction : TrackAction(
            "stream",
            "stream",
            "display",
            "stream_stream_display"),
            ActionHomeStreamScrollSender

    // page views
    open class ActionPageViews internal constructor(
            firebaseEventName: String
    ) : TrackAction(
            "page_views",
            "page",
            "display",
            firebaseEventName)

    /**
     * Page views pass only the name; group page_views, event page and action display come from
     * ActionPageViews, so these subclasses differ by name and sender alone.
     */
    class ActionHomePageViews : ActionPageViews("home_page_display"),
            ActionPageViewsSender

    class ActionLibraryPageViews : ActionPageViews("library_page_display"),
            ActionPageViewsSender

    class ActionClassPageViews : ActionPageViews("class_page_display"),
            ActionPageViewsSender

    class ActionGroupPageViews : ActionPageViews("group_page_display"),
            ActionPageViewsSender

    /**
     * Unlike most page views, this one mixes in its own sender interface instead of
     * ActionPageViewsSender.
     */
    class ActionWhatsDuePageViews : ActionPageViews("whats_due_page_display"),
            ActionWhatsDuePageViewSender

    class ActionCalendarPageViews : ActionPageViews("calendar_page_display"),
            ActionPageViewsSender

    class ActionChatMessagePageViews : ActionPageViews("chat_message_page_display"),
            ActionPageViewsSender

    /**
     * The second page view with its own sender interface, ActionSearchPageViewSender.
     */
    class ActionSearchPageViews : ActionPageViews("search_page_display"),
            ActionSearchPageViewSender

    // ADT Panel
    class ActionAdtPanelClick : TrackAction(
            "admin_panel",
            "shortcuts_buttons",
            "click",
            "adt_panel_button_click"),
            ActionAdtPanelClickSender

    // send post click
    class ActionSendPostClick : TrackAction(
            "composer",
            "share_button",
            "click",
            "send_post_click"),
            ActionSendPostClickSender

    // device setting
    class ActionDeviceNotificationSettingEnable : TrackAction(
            "notifications",
            "setting_enabled",
            "submit",
            "notifications_setting_enabled_submit"),
            ActionDeviceNotificationSettingSender

    /**
     * Differs from the enable event only in the event string and name; both mix in the same sender
     * interface.
     */
    class ActionDeviceNotificationSettingDisable : TrackAction(
            "notifications",
            "setting_disabled",
            "submit",
            "notifications_setting_disabled_submit"),
            ActionDeviceNotificationSettingSender

    // school level stream
    class ActionSchoolStream : TrackAction(
            "school_stream_page",
            "tab_button",
            "display",
            "school_stream_page_tab_button_display"),
            LocalHourSender

    // assignment
    class ActionAssignmentCenterFinish : TrackAction(
            "assignment_finished",
            "tab_button",
            "display",
            "assignment_finished_tab_button_display"),
            LocalHourSender

    // assignment
    class ActionAssignmentCenterReview : TrackAction(
            "assignment_reviewed",
            "tab_button",
            "display",
            "assignment_reviewed_tab_button_display"),
            LocalHourSender

    // setting
    class ActionSetting : TrackAction(
            "settings_page",
            "tab_button",
            "display",
            "settings_page_tab_button_display"),
            LocalHourSender

    /**
     * Like the other tab button displays, the name literal matches group_event_action, for example
     * district_stream_page + tab_button + display gives district_stream_page_tab_button_display.
     */
    class ActionDistrictStream : TrackAction(
            "district_stream_page",
            "tab_button",
            "display",
            "district_stream_page_tab_button_display"),
            LocalHourSender

    class ActionClassStream : TrackAction(
            "class_stream_page",
            "tab_button",
            "display",
            "class_stream_page_tab_button_display"),
            LocalHourSender

    class ActionStream : TrackAction(
            "stream_page",
            "tab_button",
            "display",
            "stream_page_tab_button_display"),
            LocalHourSender

    class ActionClassList : TrackAction(
            "class_list_page",
            "tab_button",
            "display",
            "class_list_page_tab_button_display"),
            LocalHourSender

    class ActionBackPack : TrackAction(
            "backpack_page",
            "tab_button",
            "display",
            "backpack_page_tab_button_display"),
            LocalHourSender

    class ActionLibrary : TrackAction(
            "library_page",
            "tab_button",
            "display",
            "library_page_tab_button_display"),
            LocalHourSender

    class ActionProfile : TrackAction(
            "profile_page",
            "tab_button",
            "display",
            "profile_page_tab_button_display"),
            LocalHourSender

    /**
     * Uses the same tab_button and display pair and LocalHourSender as the other tab button
     * events, under group assignment_todo.
     */
    class ActionAssignmentCenterTodo : TrackAction(
            "assignment_todo",
            "tab_button",
            "display",
            "assignment_todo_tab_button_display"),
            LocalHourSender

    // fab items
    class ActionMainStreamFabClick : TrackAction(
            "mobile_pages",
            "fab_button_action",
            "click",
            "mobile_pages_fab_button_action_click"),
            ActionMainStreamFabClickSender

    // feed card
    class ActionFeedCardDisplaySender : TrackAction(
            "feed_card",
            "feed_card",
            "display",
            "feed_card_feed_card_display"),
            ActionFeedCardSender

    /**
     * Shares group feed_card and ActionFeedCardSender with the display and dismiss events; the
     * event string separates the CTA click, and the action separates display from dismiss.
     */
    class ActionFeedCardCTA : TrackAction(
            "feed_card",
            "cta_button",
            "click",
            "feed_card_cta_button_click"),
            ActionFeedCardSender

    class ActionFeedCardDismiss : TrackAction(
            "feed_card",
            "feed_card",
            "dismiss",
            "feed_card_feed_card_dismiss"),
            ActionFeedCardSender

    /**
     * Navbar displays use event navbar and action display with LocalHourSender, the same sender as
     * the tab button displays; this one uses group stream, which it shares with
     * ActionHomeStreamScrollAction.
     */
    class ActionStreamNavbarDisplay : TrackAction(
            "stream",
            "navbar",
            "display",
            "stream_navbar_display"),
            LocalHourSender

    class ActionClassListNavbarDisplay : TrackAction(
            "class_list_page",
            "navbar",
            "display",
            "class_list_page_navbar_display"),
            LocalHourSender

    // message
    class ActionDirectMessageListNavbarDisplay : TrackAction(
            "direct_message_list_page",
            "navbar",
            "display",
            "direct_message_list_page_navbar_display"),
            LocalHourSender

    /**
     * Shares group assignment_todo with ActionAssignmentCenterTodo; only the event, navbar instead
     * of tab_button, separates the two.
     */
    class ActionAssignmentCenterTodoNavbarDisplay : TrackAction(
            "assignment_todo",
            "navbar",
            "display",
            "assignment_todo_navbar_display"),
            LocalHourSender

    // notification
    class ActionNotificationListNavbarDisplay : TrackAction(
            "notification_list_page",
            "navbar",
            "display",
            "notification_list_page_navbar_display"),
            LocalHourSender

    class ActionMoreNavbarDisplay : TrackAction(
            "more_page",
            "navbar",
            "display",
            "more_page_navbar_display"),
            LocalHourSender

    /**
     * The three marketing bell events share the group and ActionMarketingSender; the bell click
     * and display share event notification and differ by action.
     */
    class ActionMarketBellNotificationClick : TrackAction(
            "marketing_bell",
            "notification",
            "click",
            "marketing_bell_notification_click"),
            ActionMarketingSender

    class ActionMarketCtaClick : TrackAction(
            "marketing_bell",
            "cta_button",
            "click",
            "marketing_bell_cta_button_click"),
            ActionMarketingSender

    class ActionMarketMarketDisplay : TrackAction(
            "marketing_bell",
            "notification",
            "display",
            "marketing_bell_notification_display"),
            ActionMarketingSender

    /**
     * The only event in this class that mixes in EmptySender.
     */
    class ActionNotificationNewTopicClick : TrackAction(
            "new_topic_posts",
            "push_notification",
            "click",
            "new_topic_posts_push_notification_click"),
            EmptySender
}
