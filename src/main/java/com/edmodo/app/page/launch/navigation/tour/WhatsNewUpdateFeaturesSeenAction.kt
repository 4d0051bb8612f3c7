/*
 * A callback that launches a coroutine in the given scope through launchIO. The coroutine clears
 * the NEW_FEATURES_NOT_SEEN preference and then reports the campaign's features as seen through
 * TourDataSource. invoke returns the launched Job, so callers can join or cancel it.
 */
package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.tour.source.TourDataSource
import com.edmodo.library.core.kotlin.launchIO

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * @Class WhatsNewUpdateFeaturesSeenAction
 *
 * @Desc
 *  when new features have been seen, marks them as seen.
 *
 */
internal class WhatsNewUpdateFeaturesSeenAction(
    private val scope: CoroutineScope,
    private val campaign: AnnouncementCampaign
) : () -> Job {
    override fun invoke() = scope.launchIO {
        // The preference is written before the data source call, so it is already false even if
        // updateFeaturesSeen fails.
        SharedPref.set(SharedPrefKey.NEW_FEATURES_NOT_SEEN, false)
        TourDataSource.updateFeaturesSeen(campaign)
    }
}
