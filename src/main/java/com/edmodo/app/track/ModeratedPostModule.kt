/*
 * Defines the moderation events as fixed Track subclasses, each passing category, event, action
 * and name strings to Track. Each one sets a context property in its init block before anything
 * is sent. Approve, deny and notification click mix in
 * ModeratedPostSender. The pending button click mixes in EmptySender instead.
 */
package com.edmodo.app.track

open class ModeratedPostModule(
        category: String,
        event: String,
        action: String,
        name: String
) : Track(category, event, action, name) {

    class ModeratedPostNotificationClick :
            ModeratedPostModule(
                    "moderate_items",
                    "moderated_item_notification",
                    "click",
                    "moderated_item_notification_click"), ModeratedPostSender {
        init {
            // Marks the notification click as coming from the bell notification rather than the
            // group page.
            putString(PROPERTY.CONTEXT, "bell_notification")
        }
    }

    class ModeratedPostPendingClick :
            ModeratedPostModule(
                    "moderate_items",
                    "pending_posts_button",
                    "click",
                    "moderate_item_pending_button_click"), EmptySender {
        init {
            // This has the same group_page context as approve and deny, but it is sent through
            // EmptySender rather than ModeratedPostSender.
            putString(PROPERTY.CONTEXT, "group_page")
        }
    }

    class ModeratedPostApproveClick :
            ModeratedPostModule(
                    "moderate_items",
                    "moderated_item_approve_button",
                    "click",
                    "moderated_item_approve_button_click"), ModeratedPostSender {
        init {
            putString(PROPERTY.CONTEXT, "group_page")
        }
    }

    class ModeratedPostDenyClick :
            ModeratedPostModule(
                    "moderate_items",
                    "moderated_item_deny_button",
                    "click",
                    "moderated_item_deny_button_click"), ModeratedPostSender {
        init {
            putString(PROPERTY.CONTEXT, "group_page")
        }
    }
}
