/*
 * Keeps an in-memory list of Discover resource configs, seeded with one built-in entry and then
 * replaced by a Remote Config value chosen per platform domain, and offers lookups by deep link
 * path or resource id. It also fetches two sign-up settings into ABTestUtils storage, which
 * checkSignUpEmailLimit later reads to decide whether an email's suffix is restricted. Lookups and
 * the email check only see what earlier fetches stored, so the fetch methods should run first.
 */
package com.edmodo.app.util

import android.text.TextUtils
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.auth.LimitEmailSuffixList
import com.edmodo.app.model.datastructure.discover.DiscoverResourceConfig
import com.edmodo.library.core.JsonUtil
import com.edmodo.library.core.LogUtil
import com.fasterxml.jackson.core.type.TypeReference

object FirebaseRemoteConfigHelper {

    const val DISCOVER_APP_RESOURCE_LIST = "Discover_App_Resource_List"
    const val BAHRAIN_DISCOVER_APP_RESOURCE_LIST = "Bahrain_Discover_App_Resource_List"
    const val QABRANCH_DISCOVER_APP_RESOURCE_LIST = "QABranch_Discover_App_Resource_List"
    const val PRODUCTION_DISCOVER_APP_RESOURCE_LIST = "Production_Discover_App_Resource_List"

    const val DEFAULT_LIMIT_EMAIL_SUFFIX_LIST = "{\"list\":[\"edu.eg\"]}"

    /**
     * Null until getDiscoverResourceConfigList runs; the lookups treat null as an empty list.
     */
    private var discoverResourceConfigList: List<DiscoverResourceConfig>? = null

    @JvmStatic
    fun getDiscoverResourceConfigList() {
        // get local default list
        getDefaultDiscoverResourceConfigList()

        // get config list from remote for environment
        var resourceList = DISCOVER_APP_RESOURCE_LIST

        // Without the merchandising flag the generic key is used; with it, only the two middle
        // domains get their own key, and every other domain, including the first, uses the
        // production key.
        if (ABTestUtils.isDiscoverMerchandisingEnabled()) {
            resourceList = when (AppSettings.current.platformDomain) {
                "alpha.example" -> {
                    PRODUCTION_DISCOVER_APP_RESOURCE_LIST
                }
                "beta.example" -> {
                    QABRANCH_DISCOVER_APP_RESOURCE_LIST
                }
                "gamma.example" -> {
                    BAHRAIN_DISCOVER_APP_RESOURCE_LIST
                }
                else -> {
                    PRODUCTION_DISCOVER_APP_RESOURCE_LIST
                }
            }
        }

        // The built-in default stays in place until this callback stores the parsed remote list.
        RemoteConfigUtil.fetchString(resourceList) {
            discoverResourceConfigList = JsonUtil.fromJson(it, object : TypeReference<List<DiscoverResourceConfig>>() {})
            LogUtil.d { "discoverResourceConfigList: $it" }
        }
    }

    private fun getDefaultDiscoverResourceConfigList() {
        discoverResourceConfigList = listOf(
            DiscoverResourceConfig(
                46243L,
                148295765L,
                "/discover/activitystudio",
                "app",
                "App",
                "activitystudio_webview",
                "activitystudio_event",
                false,
                "production"
            )
        )
    }

    /**
     * Returns the first entry whose deepLinkPath equals the argument, or null when none matches or
     * no list is loaded.
     */
    @JvmStatic
    fun getDiscoverResourceConfig(deepLinkPath: String?): DiscoverResourceConfig? {
        (discoverResourceConfigList ?: listOf()).forEach { resourceConfig ->
            if (deepLinkPath == resourceConfig.deepLinkPath) {
                return resourceConfig
            }
        }

        return null
    }

    @JvmStatic
    fun getDiscoverResourceConfig(resourceId: Long): DiscoverResourceConfig? {
        (discoverResourceConfigList ?: listOf()).forEach { resourceConfig ->
            if (resourceId == resourceConfig.resourceId) {
                return resourceConfig
            }
        }

        return null
    }

    @JvmStatic
    fun getSignUpEmailLimit() {
        RemoteConfigUtil.fetchString("Limit_Egypt_Teacher_Sign_Up") {
            ABTestUtils.saveAbTestState("Limit_Egypt_Teacher_Sign_Up", it)
            LogUtil.i { "limitTeacherSignUp: $it" }
        }

        RemoteConfigUtil.fetchString("Egypt_Email_Suffix_List") {
            ABTestUtils.saveAbTestState("Egypt_Email_Suffix_List", it)
            LogUtil.i { "limitEmailSuffixList: $it" }
        }
    }

    @JvmStatic
    fun checkSignUpEmailLimit(inputEmail: String?): Boolean {
        var isEmailLimited = false
        val limitTeacherSignUp = ABTestUtils.getAbTestState("Limit_Egypt_Teacher_Sign_Up")
        LogUtil.i {
            "limitTeacherSignUp: $limitTeacherSignUp"
        }

        // Any stored state other than "disabled" in any letter case, including null, turns the
        // check on.
        if (!limitTeacherSignUp.isDisabled()) {
            var limitEmailSuffixList = ABTestUtils.getAbTestState("Egypt_Email_Suffix_List")
            LogUtil.i {
                "limitEmailSuffixList: $limitEmailSuffixList"
            }

            // An empty or missing stored list falls back to the edu.eg default.
            if (TextUtils.isEmpty(limitEmailSuffixList)) {
                limitEmailSuffixList = DEFAULT_LIMIT_EMAIL_SUFFIX_LIST
            }
            isEmailLimited = limitEmailSuffixList.isLimitEmail(inputEmail)
        }
        return isEmailLimited
    }

    private fun String?.isDisabled(): Boolean {
        return "disabled".equals(this, true)
    }

    private fun String?.isLimitEmail(inputEmail: String?): Boolean {
        return JsonUtil.fromJson(this, LimitEmailSuffixList::class.java)?.list?.firstOrNull {
            inputEmail?.trim()?.endsWith(it ?: "", true) == true
        } != null
    }
}
