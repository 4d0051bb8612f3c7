/*
 * Pairs each subject with a key string and a display label; the companion turns a key back into
 * its label.
 */
package com.edmodo.app.page.library.data

enum class FolderSubject(val key: String, val value: String) {
    ALL("all", "All"),
    COMPUTER_TECHNOLOGY("computer_technology", "Computer Technology"),
    CREATIVE_ARTS("creative_arts", "Creative Arts"),
    HEALTH_AND_PE("health_pe", "Health and PE"),
    LANGUAGE_ARTS("language_arts", "Language Arts"),
    MATHEMATICS("mathematics", "Mathematics"),
    PROFESSIONAL_DEVELOPMENT("professional_development", "Professional Development"),
    SCIENCE("science", "Science"),
    SOCIAL_STUDIES("social_studies", "Social Studies"),
    SPECIAL_EDUCATION("special_education", "Special Education"),
    VOCATIONAL_STUDIES("vocational_studies", "Vocational Studies"),
    WORLD_LANGUAGES("world_languages", "World Languages");

    companion object {
        /**
         * Compares against key, not the constant name, so "health_pe" yields "Health and PE"; a
         * null or unmatched key yields null.
         */
        fun getSubjectName(key: String?): String? {
            return values().firstOrNull { it.key == key }?.value
        }
    }
}
