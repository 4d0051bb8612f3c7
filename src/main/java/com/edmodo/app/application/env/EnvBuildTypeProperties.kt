/*
 * Supplies Matomo analytics settings, picking debug or release endpoints by the global
 * debug-setting flag; every variant shares the same site id.
 */
package com.edmodo.app.application.env

/**
 * Matomo analytics configs for debug/release builds. The build type is chosen by
 * [GeneralProperties.isDebugSettingEnabled].
 */
interface EnvBuildTypeProperties {

    val matomoSiteId: Int
    val matomoPageBaseUrl: String
    val matomoSiteUrl: String

    companion object {
        fun create(envName: String): EnvBuildTypeProperties {
            // The flag is read on every call, so a change to it affects only objects created
            // afterwards.
            return when (GeneralProperties.isDebugSettingEnabled) {
                true -> DebugType
                false -> ProdReleaseType
            }
        }
    }

    abstract class EnvBuildTypeBase : EnvBuildTypeProperties {

        /**
         * Final, so every subclass reports the same id, 4, while supplying its own page base and
         * tracker URLs.
         */
        final override val matomoSiteId: Int
            get() = 4
    }

    object DebugType : EnvBuildTypeBase() {

        override val matomoPageBaseUrl: String
            get() = "https://stats-app-debug.example"

        override val matomoSiteUrl: String
            get() = "https://stats-debug.example/matomo.php"
    }

    object ProdReleaseType : EnvBuildTypeBase() {

        override val matomoPageBaseUrl: String
            get() = "https://stats-app.example"

        override val matomoSiteUrl: String
            get() = "https://stats.example/matomo.php"
    }

    /**
     * Same shape as ProdReleaseType, with its own pair of endpoints.
     */
    object ProdBahrainReleaseType : EnvBuildTypeBase() {

        override val matomoPageBaseUrl: String
            get() = "https://stats-app-region.example"

        override val matomoSiteUrl: String
            get() = "https://stats-region.example/matomo.php"
    }
}
