/*
 * Collects community, group, onboarding (nux), home and search events under one TrackMixPanel base
 * whose init puts the context mix_panel on every instance. Each subclass only fixes the four
 * strings passed to Track and a sender interface. Names join group, event and action with
 * underscores, so group search, event result and action click yield search_result_click.
 */
package com.edmodo.app.track

open class TrackMixPanel(group: String, event: String, action: String, name: String):
        Track(group, event, action, name) {
    /**
     * Four community section clicks sharing group community and action click.
     */
    class CommunityFoldersClick: TrackMixPanel("community", "folders",
            "click", "community_folders_click"), EmptySender
    class CommunityGroupsClick: TrackMixPanel("community", "groups",
            "click", "community_groups_click"), EmptySender
    class CommunityMembersClick: TrackMixPanel("community", "members",
            "click", "community_members_click"), EmptySender
    class CommunityGroupPostsClick: TrackMixPanel("community", "group_posts",
            "click", "community_group_posts_click"), EmptySender

    /**
     * Group events; completed outcomes such as a created group or a successful join code use the
     * action create rather than click.
     */
    class GroupJoinedEnterCodeEdit: TrackMixPanel("group", "joined_enter_code",
            "input", "group_joined_enter_code_input"), EmptySender
    class GroupGroupCreateFinishSuccess: TrackMixPanel("group", "create_success",
            "create", "group_create_success_create"), EmptySender
    class GroupJoinedJoinClick: TrackMixPanel("group", "joined_btn",
            "click", "group_joined_btn_click"), EmptySender
    class GroupMyGroupsCreateClick: TrackMixPanel("group", "my_groups_create_btn",
            "click", "group_my_groups_create_btn_click"), EmptySender
    class GroupJoinedEnterCodeSuccess: TrackMixPanel("group", "joined_enter_code_success",
            "create", "group_joined_enter_code_success_create"), EmptySender
    class GroupGroupCreateCancel: TrackMixPanel("group", "create_cancel",
            "click", "group_create_cancel_click"), EmptySender

    /**
     * Onboarding events grouped under nux, mixing displays of the school input page and workflow
     * with skip and select clicks.
     */
    class NuxCreateGroupSuccess: TrackMixPanel("nux", "create_group_success",
            "create", "nux_create_group_success_create"), EmptySender
    class NuxInputSchoolPageDisplay: TrackMixPanel("nux", "input_school_page",
            "display", "nux_input_school_page_display"), EmptySender
    class NuxProfileImageSkipClick: TrackMixPanel("nux", "profile_image_skip",
            "click", "nux_profile_image_skip_click"), EmptySender
    class NuxProfileImageSelectClick: TrackMixPanel("nux", "profile_image_select",
            "click", "nux_profile_image_select_click"), EmptySender
    class NuxWorkflowDisplay: TrackMixPanel("nux", "workflow",
            "display", "nux_workflow_display"), EmptySender
    class NuxSchoolPickerSkipButtonClick: TrackMixPanel("nux", "school_picker_skip_button",
            "click", "nux_school_picker_skip_button_click"), EmptySender

    class HomeNavbarSearchClick: TrackMixPanel("home", "navbar_search_menu",
            "click", "home_navbar_search_menu_click"), EmptySender

    /**
     * Search activation uses the action active, the only event here with that action.
     */
    class SearchSearchActivated: TrackMixPanel("search", "search",
            "active", "search_search_active"), EmptySender
    /**
     * The only event here that implements MixPanelSubTypeSender; every other one uses EmptySender.
     */
    class SearchResultClicked: TrackMixPanel("search", "result",
            "click", "search_result_click"), MixPanelSubTypeSender
    class SearchAddSchoolButtonClick: TrackMixPanel("search", "add_school_button",
            "click", "search_add_school_button_click"), EmptySender
    class SearchInputBarClick: TrackMixPanel("search", "input_bar", "click",
            "search_input_bar_click"), EmptySender
    class SearchSchoolPickerDisplay: TrackMixPanel("search", "school_picker",
            "display", "search_school_picker_display"), EmptySender
    /**
     * Runs for every subclass because each one calls this constructor.
     */
    init {
        putString("context", "mix_panel")
    }
}
