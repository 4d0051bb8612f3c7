/*
 * Declares the navigation callbacks an account page calls on its host; each method stands for one
 * destination or action, and the host decides how to carry it out.
 */
package com.edmodo.app.page.account

/**
 * Interface listener for AccountFragment
 */
interface AccountFragmentListener {
    fun onGoToProfile()

    fun onSignOut()

    fun onGoToLibrary()

    fun onGoToAssignmentCenter()

    fun onGoToGroups()

    fun onGotoTermsAndConditions()

    fun onGoToPrivacyPolicy()

    fun onGoToHC()

    fun onGoWhatsNew()

    fun onGoToSettings()

    fun onGoToInviteParent()

    fun onGoToPages()

    fun onGoToMyHashtags(hasFollowingHashtag: Boolean)

    fun onGoToPopularHashtags()

    fun onGoToSchoolActivity()

    fun onGoToDistrictActivity()

    fun onGoToAdminSite()
}
