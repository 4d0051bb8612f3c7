/*
 * Lists the institution kinds that announcements are grouped by, each with an integer code.
 */
package com.edmodo.app.page.announcement.data

enum class AnnouncementInstitutionType(val value: Int) {
    SCHOOL(0),
    DISTRICT(1),
    ENTERPRISE(2);

    companion object {
        /**
         * Any code outside 0 to 2 yields null.
         */
        fun fromValue(value: Int): AnnouncementInstitutionType? {
            return when (value) {
                0 -> SCHOOL
                1 -> DISTRICT
                2 -> ENTERPRISE
                else -> null
            }
        }
    }
}
