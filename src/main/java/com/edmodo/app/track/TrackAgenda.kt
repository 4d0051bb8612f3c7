/*
 * Defines the agenda analytics events as nested TrackAgenda subclasses, each with group agenda,
 * fixed event, action and name strings, and one sender interface. Unlike TrackAction, this base
 * adds no context, so each subclass's init sets its own context value naming a page, and
 * CalendarMarkRead sets none here. Most events mix in AgendaSourceIdSender; the rest use other
 * sender interfaces.
 */
package com.edmodo.app.track

/**
 * All agenda Tracks.
 */
open class TrackAgenda internal constructor(
        group: String,
        event: String,
        action: String,
        name: String
) : Track(group, event, action, name) {
    // Create agenda
    class Create : TrackAgenda(
            "agenda",
            "new_agenda_button",
            "click",
            "agenda_new_agenda_button_click"
    ), EmptySender {
        /**
         * Create is the only agenda event recorded in class_page context, and one of two that use
         * EmptySender.
         */
        init {
            putString("context", "class_page")
        }
    }

    // Agenda detail display
    class Display : TrackAgenda(
            "agenda",
            "agenda_detail",
            "display",
            "agenda_agenda_detail_display"
    ), AgendaSourceIdSender {
        /**
         * Display and the option clicks after it share agenda_detail_page context and
         * AgendaSourceIdSender.
         */
        init {
            putString("context", "agenda_detail_page")
        }
    }

    // Publish agenda
    class Publish : TrackAgenda(
            "agenda",
            "publish_button",
            "click",
            "agenda_publish_button_click"
    ), AgendaSourceOperationSender {
        /**
         * Publish alone uses agenda_schedule_page and AgendaSourceOperationSender.
         */
        init {
            putString("context", "agenda_schedule_page")
        }
    }

    // Confirm dismiss
    class ConfirmDismiss : TrackAgenda(
            "agenda",
            "confirm_dismiss",
            "click",
            "agenda_confirm_dismiss_click"
    ), EmptySender {
        /**
         * Dismiss confirmation is recorded against agenda_detail_page, not a separate confirm page
         * as DeleteConfirmation is.
         */
        init {
            putString("context", "agenda_detail_page")
        }
    }

    // Edit agenda
    class Edit : TrackAgenda(
            "agenda",
            "edit_option",
            "click",
            "agenda_edit_option_click"
    ), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    // Copy agenda
    class Copy : TrackAgenda(
            "agenda",
            "create_copy_option",
            "click",
            "agenda_create_copy_option_click"
    ), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    // Reschedule agenda
    class Reschedule : TrackAgenda(
            "agenda",
            "reschedule_option",
            "click",
            "agenda_reschedule_option_click"
    ), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    // Delete agenda
    class Delete : TrackAgenda(
            "agenda",
            "delete_option",
            "click",
            "agenda_delete_option_click"
    ), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    // Delete agenda confirmation
    class DeleteConfirmation : TrackAgenda(
            "agenda",
            "delete_button",
            "click",
            "agenda_delete_button_click"
    ), AgendaSourceIdSender {
        /**
         * Delete and DeleteConfirmation share a sender but differ in context: the option click is
         * on agenda_detail_page, and the button click is on agenda_delete_confirm_page.
         */
        init {
            putString("context", "agenda_delete_confirm_page")
        }
    }

    // Insight entry
    class InsightEntry : TrackAgenda(
            "agenda",
            "insights_entry",
            "click",
            "agenda_insights_entry_click"
    ), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    // Agenda viewed
    class InsightViewed : TrackAgenda(
            "agenda",
            "insights_viewed_tab",
            "click",
            "agenda_insights_viewed_tab_click"
    ), AgendaSourceIdSender {
        /**
         * The viewed and not-viewed tab clicks and InsightMessage share view_insights_page
         * context, while InsightEntry is recorded on agenda_detail_page.
         */
        init {
            putString("context", "view_insights_page")
        }
    }

    // Agenda not viewed
    class InsightNotViewed : TrackAgenda(
            "agenda",
            "insights_not_viewed_tab",
            "click",
            "agenda_insights_not_viewed_tab_click"
    ), AgendaSourceIdSender {
        init {
            putString("context", "view_insights_page")
        }
    }

    // Message from insight
    class InsightMessage : TrackAgenda(
            "agenda",
            "insights_message_button",
            "click",
            "agenda_insights_message_button_click"
    ), AgendaSourceIdRecipientSender {
        /**
         * Only InsightMessage mixes in AgendaSourceIdRecipientSender.
         */
        init {
            putString("context", "view_insights_page")
        }
    }

    // Calendar mark read
    class CalendarMarkRead : TrackAgenda(
            "agenda",
            "unread_agenda",
            "click",
            "agenda_unread_agenda_click"
    ), AgendaIdContextSender

    // Selecting item into rich text modifier from compose agenda.
    class RichTextComponent : TrackAgenda(
            "agenda",
            "rich_text_component",
            "click",
            "agenda_rich_text_component_click"
    ), AgendaSyntaxSender {
        /**
         * RichTextComponent alone uses agenda_edit_page and AgendaSyntaxSender.
         */
        init {
            putString("context", "agenda_edit_page")
        }
    }
}
