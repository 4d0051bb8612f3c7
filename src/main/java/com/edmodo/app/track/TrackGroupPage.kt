/*
 * Defines the group page member-message click, with context group_page.
 */
package com.edmodo.app.track

open class TrackGroupPage(group: String, event: String, action: String, name: String):
        Track(group, event, action, name) {
    class GroupMemberMessageButtonClick: TrackGroupPage("group_page_members",
            "message_member_btn", "click", "group_page_message_member_btn_click"), GroupMemberMessageSender

    init {
        putString("context", "group_page")
    }

    /**
     * Returns the inherited list followed by two extra keys; List plus builds a new list and does
     * not drop duplicates.
     */
    override fun getInternalTopProperties(): List<String> {
        val properties = super.getInternalTopProperties()
        return properties + "for_verification" + "test_variant"
    }
}
