/*
 * Settings shared by every environment: help, support and policy pages, and whether the debug
 * settings (environment switch) are offered, which the build's CAN_ENV_SWITCH flag decides. The
 * companion object is the one implementation.
 */
package com.edmodo.app.application.env

import com.edmodo.androidlibrary.BuildConfig

/**
 * Callers read these values through the companion, as in GeneralProperties.helpCenterPath, because
 * the companion object implements the interface itself. No member has a default, so any other
 * implementation must supply every one of them.
 */
interface GeneralProperties {
    val whatsNewUrl: String
    val activityStudioDomain: String
    val deleteAccountLearnMoreUrl: String
    val classCodeHelpUrl: String
    val helpCenterPath: String
    val supportPath: String
    val helpLibraryPath: String
    val helpPrivacyPath: String
    val communityGuidelinesUrl: String
    val supportEmailAddress: String
    val zoomPrivacyAndLegalUrl: String
    val teamsPrivacyAndLegalUrl: String
    val moderatedPostHelperPath: String
    val copyClassHelperPath: String
    val discoverEkbUrl: String
    val discoverLearnMoreUrl: String
    val discoverOverviewAnFAQsUrl: String

    val isDebugSettingEnabled: Boolean

    companion object : GeneralProperties {
        /**
         * Most of the URLs below are built on this root, so changing it moves all of those article
         * and request pages at once.
         */
        private const val HELP_CENTER = "https://support.main-site.example/hc"

        override val whatsNewUrl get() = "https://new.main-site.example/whats-new"
        override val activityStudioDomain get() = "activity-studio.main-site.example"
        override val deleteAccountLearnMoreUrl get() = "$HELP_CENTER/en-us/articles/delete-account"
        override val classCodeHelpUrl get() = "$HELP_CENTER/en-us/articles/class-code"
        /**
         * Returns the root itself, with no locale segment, unlike the article paths built on it.
         */
        override val helpCenterPath get() = HELP_CENTER
        /**
         * The one entry that points at a request form rather than an article.
         */
        override val supportPath get() = "$HELP_CENTER/en-us/requests/new"
        override val helpLibraryPath get() = "$HELP_CENTER/en-us/articles/library"
        override val helpPrivacyPath get() = "$HELP_CENTER/en-us/articles/privacy"
        override val communityGuidelinesUrl get() = "https://www.main-site.example/community-guidelines"
        /**
         * A bare email address with no scheme, unlike the other values here.
         */
        override val supportEmailAddress get() = "support@main-site.example"
        override val zoomPrivacyAndLegalUrl get() = "$HELP_CENTER/en-us/articles/zoom-privacy-and-legal"
        override val teamsPrivacyAndLegalUrl get() = "$HELP_CENTER/en-us/articles/teams-privacy-and-legal"
        override val moderatedPostHelperPath get() = "$HELP_CENTER/en-us/articles/moderated-posts"
        override val copyClassHelperPath get() = "$HELP_CENTER/en-us/articles/copy-class"
        override val discoverEkbUrl get() = "https://new.main-site.example/discover/ekb"
        override val discoverLearnMoreUrl get() = "$HELP_CENTER/en-us/articles/discover"
        override val discoverOverviewAnFAQsUrl get() = "$HELP_CENTER/en-us/articles/discover-faq"

        /**
         * Read from the library module's generated BuildConfig on each access. It is a
         * compile-time flag, so the answer cannot change while the app runs.
         */
        override val isDebugSettingEnabled get() = BuildConfig.CAN_ENV_SWITCH
    }
}
