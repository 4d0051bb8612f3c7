/*
 * The audiences a post, share or recipient picker can be aimed at. ComposerData and PopupOption
 * parcel a constant by its name, and intents and fragment arguments carry it as a Serializable, so
 * renaming a constant breaks both; PopupOption also uses the ordinal as its stable id.
 */
package com.edmodo.app.page.stream.recipients

enum class ShareType {
    /** Classes, groups and people together, with the destination picker in the composer. */
    ALL,
    /** The user's own profile stream. */
    PUBLIC,
    /** Every teacher on the platform. */
    PUBLIC_ALL_EDMODO,
    /** The user's connections. */
    CONNECTIONS,
    /** Classes and groups. */
    CLASS_AND_GROUP,
    CLASS,
    GROUP,
    /** People (users). */
    PEOPLE,
    /** Students only. */
    PEOPLE_STUDENTS,
    /** The user's school, and its public and parent audiences. */
    SCHOOL,
    PUBLIC_SCHOOL,
    PARENT_SCHOOL,
    /** The user's district, and its public and parent audiences. */
    DISTRICT,
    PUBLIC_DISTRICT,
    PARENT_DISTRICT,
    /** A subject or publisher community. */
    COMMUNITY
}
