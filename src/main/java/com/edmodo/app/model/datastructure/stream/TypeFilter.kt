/*
 * Maps each stream filter to the comma-separated item type names it selects, and ALL combines
 * them.
 */
package com.edmodo.app.model.datastructure.stream

enum class TypeFilter(val itemTypes: String) {
    ALL ("note,poll,assignment,quiz,app_message,video,template_message,activity_studio,event"),
    ASSIGNMENTS ("assignment"),
    POLLS ("poll"),
    QUIZZES ("quiz"),
    ACTIVITY_STUDIO ("activity_studio")
}
