/*
 * Holds the fixed values used in time-spent tracking: the action code, integer in and out markers,
 * module names, the visual element category and the type labels. Callers reference these members
 * and never create instances of the object.
 */
package com.edmodo.app.timespent

/**
 * Defines related constants for Time Spent project.
 */
object Constant {

    /**
     * Time Spent action codes
     */
    const val TRACKING_ACTION_CODE_TIME_SPENT = "time_spent"

    /**
     * Integer markers, 0 and 1, that tell apart the in and out actions.
     */
    const val ACTION_IN = 0
    const val ACTION_OUT = 1


    /**
     * Time Spent modules
     */
    const val MODULE_HOME = "home"
    const val MODULE_ASSIGNMENTS = "assignments"
    const val MODULE_CLASSES = "classes"
    const val MODULE_PROGRESS = "progress"
    /**
     * This value has an apostrophe, unlike the other module strings.
     */
    const val MODULE_WHATS_DUE = "what's_due"
    const val MODULE_TOTAL = "total"
    const val MODULE_QUIZZES = "quizzes"
    const val MODULE_LIBRARY = "library"
    const val MODULE_GENERAL = "general"
    const val MODULE_POST = "posts"
    const val MODULE_CHAT = "chat"
    const val MODULE_ATTACHMENT = "attachment"
    const val MODULE_CALENDAR = "calendar"
    const val MODULE_SEARCH = "search"
    const val MODULE_DISCOVER = "discover"


    /**
     * Time Spent visual element category
     */
    const val VISUAL_ELEMENT_ROUTE = "route"

    /**
     * Time Spent types
     */
    const val TYPE_APPLICATION = "app"

    const val TYPE_MODULE = "module"

}
