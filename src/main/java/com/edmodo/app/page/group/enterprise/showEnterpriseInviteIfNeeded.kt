/*
 * Refreshes the header, member status and menu, then shows an invite dialog only for a newly
 * created enterprise group.
 */
package com.edmodo.app.page.group.enterprise

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.page.group.isEnterpriseGroup

fun EnterpriseGroupDetailActivity.showEnterpriseInviteIfNeeded() {
    setupGroupHeadInfo()
    setupWithMemberStatus()
    invalidateOptionsMenu()

    // Local copy, so every read below uses one group value.
    val group = group

    if (mIsEnterpriseGroupCreated && isEnterpriseGroup(group)) {
        val link = AppSettings.current.urlGroupInvitePrefix + group?.code
        // Missing values fall back: code to enterpriseGroup's, then empty; lock to
        // enterpriseGroup's, then true; listing fields come from the first listing, else
        // private_type and false.
        val data = EnterpriseGroupInviteData(
            joinCode = group?.code ?: enterpriseGroup?.code ?: "",
            joinLink = link,
            groupId = group?.id ?: 0L,
            isLocked = group?.isLocked ?: enterpriseGroup?.isLocked ?: true,
            isAdmin = true,
            institutionName = group?.groupListing?.firstOrNull()?.institutionName,
            groupLevel = group?.groupListing?.firstOrNull()?.listingType ?: "private_type",
            canAnyoneJoin = group?.groupListing?.firstOrNull()?.anyoneCanJoin ?: false,
            groupAllowAnyone = group?.groupAllowAnyone == true
        )

        InviteToEnterpriseGroupDialogFragment.newInstance(data).showOnResume(this)
    }
}
