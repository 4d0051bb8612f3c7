/*
 * Turns a page constant into a localized title and a web address for legal and help pages.
 * getTitle and getUrl test the same constants, but they group them differently. Any value not
 * matched, including PAGE_STUDENT_SIGN_UP_CENTER, falls through to the final else branch.
 */
package com.edmodo.app.page.auth.login

import android.content.Context

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings

object PrivacyPolicyHelper {
    /** Page locations */
    const val PAGE_PRIVACY_POLICY = 1
    const val PAGE_STUDENT_SIGN_UP_CENTER = 2
    const val PAGE_PARENT_CODE_CENTER = 3
    const val PAGE_EDMODO_ORG = 4

    /**
     * PAGE_STUDENT_SIGN_UP_CENTER, PAGE_PARENT_CODE_CENTER and unknown values all share the
     * help-center title.
     */
    @JvmStatic
    fun getTitle(context: Context, pageToLoad: Int): String {
        return context.getString(
            if (pageToLoad == PAGE_TERMS_OF_SERVICE) {
                R.string.terms_of_service
            } else if (pageToLoad == PAGE_PRIVACY_POLICY) {
                R.string.privacy_policy
            } else if (pageToLoad == PAGE_EDMODO_ORG) {
                R.string.edmodo
            } else {
                R.string.edmodo_helper_center
            }
        )
    }

    /**
     * Most paths are built from AppSettings.current on every call, so a change of settings applies
     * at once. PAGE_EDMODO_ORG is a fixed absolute address that ignores the settings.
     */
    @JvmStatic
    fun getUrl(pageToLoad: Int): String {
        return if (pageToLoad == PAGE_TERMS_OF_SERVICE) {
            AppSettings.current.webPath + "/terms-of-service.html"
        } else if (pageToLoad == PAGE_PRIVACY_POLICY) {
            AppSettings.current.webPath + "/privacy-policy.html"
        } else if (pageToLoad == PAGE_PARENT_CODE_CENTER) {
            AppSettings.current.helpCenterPath + "/en-us/articles/205005364-Find-a-Student-s-Parent-Code"
        } else if (pageToLoad == PAGE_EDMODO_ORG) {
            "https://www.edmodo.org"
        } else {
            AppSettings.current.helpCenterPath + "/en-us/articles/205009754-Student-Sign-Up"
        }
    }

    /**
     * Because this is a compile-time const, it can be used in the functions above even though it
     * is declared after them.
     */
    const val PAGE_TERMS_OF_SERVICE = 0
}
