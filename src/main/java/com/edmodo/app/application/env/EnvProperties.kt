/*
 * Supplies everything that differs per server environment: OAuth client, deep links, upload
 * buckets, the API, waterboy, chat (plumber), web, Google API and Graph hosts. create picks the
 * environment by name; the hosted ones keep their placeholder hosts (Google and Graph their real
 * ones), while "localhost" points every path at the stand-in server on http://127.0.0.1:PORT
 * (PORT 18765, or the JVM system property evleno.localhost.port).
 */
package com.edmodo.app.application.env

interface EnvProperties {

    val envName: String

    val oneApiClientId: String
    val oneApiClientSecret: String
    val oneApiClientRedirectUri: String
    val googleWebClientId: String

    val schulteDeepLinkUrl: String
    val firewordsDeepLinkUrl: String
    val survivorDeepLinkUrl: String
    val jumpStartDeepLinkUrl: String
    val collectionDeepLinkUrl: String
    val activityStudioDeepLinkUrl: String
    val hnpDeepLink: String

    val s3UploadBucket: String
    val s3UploadGroupImageBucket: String

    val serverPath: String
    val waterboyServerPath: String
    val fatbirdServerPath: String
    val goServerPath: String
    val pipemanServerPath: String
    /** Chat websocket (ws:// or wss://). */
    val plumberServerPath: String
    val firebaseServerPath: String
    /** Google APIs (Drive) and Microsoft Graph (OneDrive), reached with the user's linked token. */
    val googleApiPath: String
    val officeApiPath: String

    val webPath: String
    val shortWebPath: String
    val newWebPath: String
    val settingsProfileUrlPrefix: String
    val urlPostPrefix: String
    val urlGroupInvitePrefix: String
    /** Host name of the web site, without scheme or port. */
    val platformDomain: String
    val notificationSettingUrl: String

    /** True for every environment but production. */
    fun useDevServer(): Boolean

    companion object {
        const val LOCALHOST_PORT_PROPERTY = "evleno.localhost.port"
        const val DEFAULT_LOCALHOST_PORT = 18765

        /**
         * Port of the stand-in server: the system property when it holds a number, else 18765.
         */
        val localhostPort: Int
            get() = System.getProperty(LOCALHOST_PORT_PROPERTY)?.toIntOrNull() ?: DEFAULT_LOCALHOST_PORT

        /**
         * An unknown name gets the production environment.
         */
        fun create(envName: String): EnvProperties = when (envName) {
            AppSettings.ENV_LOCAL -> LocalEnv(localhostPort)
            AppSettings.ENV_DEV, AppSettings.ENV_QA, AppSettings.ENV_STAGING -> HostedEnv(envName)
            else -> HostedEnv(AppSettings.ENV_PROD)
        }
    }

    /**
     * Paths built from the environment's web host and the root they share.
     */
    abstract class BaseEnv : EnvProperties {
        override val oneApiClientRedirectUri get() = "$serverPath/oauth/callback"

        override val schulteDeepLinkUrl get() = "$newWebPath/discover/resource/schulte"
        override val firewordsDeepLinkUrl get() = "$newWebPath/discover/resource/firewords"
        override val survivorDeepLinkUrl get() = "$newWebPath/discover/resource/survivor"
        override val jumpStartDeepLinkUrl get() = "$newWebPath/discover/resource/jump-start"
        override val collectionDeepLinkUrl get() = "$newWebPath/discover/collection"
        override val activityStudioDeepLinkUrl get() = "$newWebPath/activity-studio"
        override val hnpDeepLink get() = "$newWebPath/discover/hnp"

        override val settingsProfileUrlPrefix get() = "$newWebPath/settings/profile/"
        override val urlPostPrefix get() = "$webPath/post/"
        override val urlGroupInvitePrefix get() = "$webPath/joincg/"
        override val notificationSettingUrl get() = "$newWebPath/settings/notifications"

        override fun useDevServer() = envName != AppSettings.ENV_PROD
    }

    /**
     * A hosted environment named by its domain, e.g. main-site.example or sandbox-a.example.
     */
    class HostedEnv(override val envName: String) : BaseEnv() {
        override val oneApiClientId get() = "android-classroom"
        override val oneApiClientSecret get() = "android-classroom-$envName"
        override val googleWebClientId get() = "android-classroom.$envName"

        override val s3UploadBucket get() = "uploads.$envName"
        override val s3UploadGroupImageBucket get() = "group-images.$envName"

        override val serverPath get() = "https://api.$envName"
        override val waterboyServerPath get() = "https://waterboy.$envName"
        override val fatbirdServerPath get() = "https://fatbird.$envName"
        override val goServerPath get() = "https://go.$envName"
        override val pipemanServerPath get() = "https://pipeman.$envName"
        override val plumberServerPath get() = "wss://plumber.$envName/socket"
        override val firebaseServerPath get() = "https://link.$envName"
        override val googleApiPath get() = "https://www.googleapis.com"
        override val officeApiPath get() = "https://graph.microsoft.com"

        override val webPath get() = "https://www.$envName"
        override val shortWebPath get() = "https://$envName"
        override val newWebPath get() = "https://new.$envName"
        override val platformDomain get() = envName
    }

    /**
     * This machine: every server and web path is the stand-in server on 127.0.0.1:port, and the
     * chat websocket is its ws:// twin.
     */
    class LocalEnv(private val port: Int) : BaseEnv() {
        private val root = "http://127.0.0.1:$port"

        override val envName get() = AppSettings.ENV_LOCAL

        override val oneApiClientId get() = "android-classroom"
        override val oneApiClientSecret get() = "android-classroom-local"
        override val googleWebClientId get() = "android-classroom.local"

        override val s3UploadBucket get() = "uploads"
        override val s3UploadGroupImageBucket get() = "group-images"

        override val serverPath get() = root
        override val waterboyServerPath get() = root
        // Link-only hosts of their own (as link.* and fatbird.* are elsewhere): DeepLinkUtil tells
        // dynamic and tracking links from web links by host, so they cannot share the web host.
        override val fatbirdServerPath get() = "http://fatbird.localhost:$port"
        override val goServerPath get() = root
        override val pipemanServerPath get() = root
        override val plumberServerPath get() = "ws://127.0.0.1:$port/socket"
        override val firebaseServerPath get() = "http://link.localhost:$port"
        override val googleApiPath get() = root
        override val officeApiPath get() = root

        override val webPath get() = root
        override val shortWebPath get() = root
        override val newWebPath get() = root
        override val platformDomain get() = "127.0.0.1"
    }
}
