/*
 * Wraps the tour and announcement network calls for the current user. Each call runs on the IO
 * dispatcher and catches its own exceptions, so callers get an empty list, null or nothing instead
 * of an error. fetchSteps and uploadStep both apply TourItem.isValidStep, so only steps that pass
 * that check are returned or reported complete.
 */
package com.edmodo.app.page.launch.navigation.tour.source

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TourDataSource {

    /**
     * Fetches the valid tour steps for the current user, or an empty list on failure.
     */
    suspend fun fetchSteps(): List<TourItem> = withContext(Dispatchers.IO) {
        try {
            LogUtil.d { "fetchSteps call" }
            // The user id is read on every call rather than cached, so it always reflects the
            // current session.
            val result = OneAPI.service.getUserTourSteps(AppSession.getCurrentUserId())
            LogUtil.d { "fetchSteps result:$result" }
            // Null entries are dropped before validation, and a null response becomes an empty
            // list. For example, [a, null, b] with b invalid yields [a].
            result
                ?.filterNotNull()
                ?.filter { TourItem.isValidStep(it) }
                ?: emptyList()
        } catch (e: Exception) {
            // Callers see an empty list here, so a failed request looks the same as a user with no
            // steps.
            LogUtil.e(e)
            emptyList()
        }
    }

    /**
     * Fetches the announcement campaign for the current user, or null on failure.
     */
    suspend fun getAnnouncementCampaign(): AnnouncementCampaign? = withContext(Dispatchers.IO) {
        try {
            OneAPI.service.getAnnouncementCampaign(AppSession.getCurrentUserId())
        } catch (e: Exception) {
            LogUtil.e(e)
            null
        }
    }

    /**
     * Marks the features of the given campaign as seen.
     */
    suspend fun updateFeaturesSeen(campaign: AnnouncementCampaign) {
        withContext(Dispatchers.IO) {
            try {
                // A failure is only logged; the caller is not told and nothing retries.
                OneAPI.service.updateFeaturesSeen(campaign.id)
            } catch (e: Exception) {
                LogUtil.e(e)
            }
        }
    }

    /**
     * Uploads the given step as completed if it is a valid step.
     */
    suspend fun uploadStep(item: TourItem) {
        withContext(Dispatchers.IO) {
            // An invalid item is skipped without any network call or log entry.
            if (TourItem.isValidStep(item)) {
                LogUtil.d { "upload complete step: $item" }
                try {
                    OneAPI.service.uploadStepCompleted(item.id)
                } catch (e: Exception) {
                    LogUtil.e(e)
                }
            }
        }
    }
}
