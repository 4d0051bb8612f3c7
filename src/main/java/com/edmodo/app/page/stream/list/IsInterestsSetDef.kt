/*
 * Decides whether the user's interests count as set, and caches a positive answer in shared
 * preferences so later calls skip all other checks.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey

internal suspend fun isInterestsSetDef(): Boolean {
    // A stored true returns at once; only a false value goes on to the A/B flag or the network.
    var interestsSet = SharedPref.get<Boolean>(SharedPrefKey.USER_INTERESTS_SET)

    if (!interestsSet) {
        // When the hashtag-removal test is on, interests are marked as set without any request.
        if (ABTestUtils.isRemoveHashtagFromHomePageEnabled()) {
            SharedPref.set(SharedPrefKey.USER_INTERESTS_SET, true)
            interestsSet = true
        } else {
            val response = OneAPI.getService().getRecommendationInterests()

            // A null response or an empty list leaves the flag false and unsaved, so the next call
            // asks again.
            if (!response?.recommendationInterests.isNullOrEmpty()) {
                SharedPref.set(SharedPrefKey.USER_INTERESTS_SET, true)
                interestsSet = true
            }
        }
    }

    return interestsSet
}
