/*
 * Presents the four config interfaces as one AllProperties object for a given environment name. It
 * builds one provider per interface at construction, and every property getter forwards to the
 * matching provider on each read, with nothing cached here. The environment and build type are
 * fixed per instance, so AppSettings makes a new one whenever the selected environment changes.
 */
package com.edmodo.app.application.env

/**
 * Combine multiple interface-indicated config to single implementation.
 */
internal class BaseAllProperties constructor(
    envName: String
) : AppSettings.AllProperties,
    AppProperties,
    EnvBuildTypeProperties,
    EnvProperties,
    GeneralProperties {
    /**
     * App-level values that do not depend on the environment name.
     */
    private val appProperties = AppProperties.create()
    /**
     * Chosen once here from the debug-setting flag, so toggling that flag later does not change
     * this instance.
     */
    private val buildTypeProperties = EnvBuildTypeProperties.create(envName)
    /**
     * Holds everything that varies per environment: client ids, deep links, upload buckets, and
     * server and web paths.
     */
    private val envProperties = EnvProperties.create(envName)
    /**
     * Refers to the companion object of GeneralProperties, which every instance shares rather than
     * getting its own per environment.
     */
    private val generalProperties = GeneralProperties

    /**
     * Each property below is a get() accessor, so it delegates on every access instead of copying
     * the value at construction.
     */
    override val appUniqueId: String
        get() = appProperties.appUniqueId
    override val fileProvider: String
        get() = appProperties.fileProvider
    override val userAgent: String
        get() = appProperties.userAgent

    /**
     * Passes the WebView's own user-agent string straight through, and the result is whatever
     * appProperties.webViewUserAgent builds from it.
     */
    override fun webViewUserAgent(rawFromWebView: String?) = appProperties.webViewUserAgent(rawFromWebView)

    /**
     * Analytics settings come from the build-type object; matomoSiteId is the same for every build
     * type because the base class fixes it.
     */
    override val matomoSiteId: Int
        get() = buildTypeProperties.matomoSiteId
    override val matomoPageBaseUrl: String
        get() = buildTypeProperties.matomoPageBaseUrl
    override val matomoSiteUrl: String
        get() = buildTypeProperties.matomoSiteUrl

    /**
     * Returned from envProperties rather than from the constructor argument, so it reflects
     * whatever EnvProperties.create derived.
     */
    override val envName: String
        get() = envProperties.envName
    /**
     * The oneApi client fields come from envProperties, so each environment gets its own.
     */
    override val oneApiClientSecret: String
        get() = envProperties.oneApiClientSecret
    override val oneApiClientId: String
        get() = envProperties.oneApiClientId
    override val oneApiClientRedirectUri: String
        get() = envProperties.oneApiClientRedirectUri
    override val googleWebClientId: String
        get() = envProperties.googleWebClientId
    override val schulteDeepLinkUrl: String
        get() = envProperties.schulteDeepLinkUrl
    override val firewordsDeepLinkUrl: String
        get() = envProperties.firewordsDeepLinkUrl
    override val survivorDeepLinkUrl: String
        get() = envProperties.survivorDeepLinkUrl
    override val jumpStartDeepLinkUrl: String
        get() = envProperties.jumpStartDeepLinkUrl
    override val collectionDeepLinkUrl: String
        get() = envProperties.collectionDeepLinkUrl
    override val activityStudioDeepLinkUrl: String
        get() = envProperties.activityStudioDeepLinkUrl
    override val hnpDeepLink: String
        get() = envProperties.hnpDeepLink
    override val s3UploadBucket: String
        get() = envProperties.s3UploadBucket
    override val s3UploadGroupImageBucket: String
        get() = envProperties.s3UploadGroupImageBucket
    override val serverPath: String
        get() = envProperties.serverPath
    override val waterboyServerPath: String
        get() = envProperties.waterboyServerPath
    override val fatbirdServerPath: String
        get() = envProperties.fatbirdServerPath
    override val goServerPath: String
        get() = envProperties.goServerPath
    override val pipemanServerPath: String
        get() = envProperties.pipemanServerPath
    override val plumberServerPath: String
        get() = envProperties.plumberServerPath
    override val firebaseServerPath: String
        get() = envProperties.firebaseServerPath
    override val googleApiPath: String
        get() = envProperties.googleApiPath
    override val officeApiPath: String
        get() = envProperties.officeApiPath
    override val webPath: String
        get() = envProperties.webPath
    override val shortWebPath: String
        get() = envProperties.shortWebPath
    override val newWebPath: String
        get() = envProperties.newWebPath
    override val settingsProfileUrlPrefix: String
        get() = envProperties.settingsProfileUrlPrefix
    override val urlPostPrefix: String
        get() = envProperties.urlPostPrefix
    override val urlGroupInvitePrefix: String
        get() = envProperties.urlGroupInvitePrefix
    override val platformDomain: String
        get() = envProperties.platformDomain
    override val notificationSettingUrl: String
        get() = envProperties.notificationSettingUrl

    /**
     * Whether a development server is used is decided by envProperties alone.
     */
    override fun useDevServer() = envProperties.useDevServer()

    /**
     * From here on every value comes from the shared GeneralProperties object, so none of it
     * depends on envName.
     */
    override val whatsNewUrl: String
        get() = generalProperties.whatsNewUrl
    override val activityStudioDomain: String
        get() = generalProperties.activityStudioDomain
    override val deleteAccountLearnMoreUrl: String
        get() = generalProperties.deleteAccountLearnMoreUrl
    override val classCodeHelpUrl: String
        get() = generalProperties.classCodeHelpUrl
    override val helpCenterPath: String
        get() = generalProperties.helpCenterPath
    override val supportPath: String
        get() = generalProperties.supportPath
    override val helpLibraryPath: String
        get() = generalProperties.helpLibraryPath
    override val helpPrivacyPath: String
        get() = generalProperties.helpPrivacyPath
    override val communityGuidelinesUrl: String
        get() = generalProperties.communityGuidelinesUrl
    override val supportEmailAddress: String
        get() = generalProperties.supportEmailAddress
    override val zoomPrivacyAndLegalUrl: String
        get() = generalProperties.zoomPrivacyAndLegalUrl
    override val teamsPrivacyAndLegalUrl: String
        get() = generalProperties.teamsPrivacyAndLegalUrl
    override val moderatedPostHelperPath: String
        get() = generalProperties.moderatedPostHelperPath
    override val copyClassHelperPath: String
        get() = generalProperties.copyClassHelperPath
    override val discoverEkbUrl: String
        get() = generalProperties.discoverEkbUrl
    override val discoverLearnMoreUrl: String
        get() = generalProperties.discoverLearnMoreUrl
    override val discoverOverviewAnFAQsUrl: String
        get() = generalProperties.discoverOverviewAnFAQsUrl

    /**
     * The same flag EnvBuildTypeProperties.create reads when picking the build type for this
     * instance.
     */
    override val isDebugSettingEnabled
        get() = generalProperties.isDebugSettingEnabled
}
