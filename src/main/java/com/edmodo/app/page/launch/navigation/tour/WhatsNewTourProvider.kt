/*
 * Builds a what's-new tour container: ActionHelper::prepareWhatsNewStep prepares the step, the
 * campaign rides along as payload, and NavigationTabActivity is registered as its interest.
 */
package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer

object WhatsNewTourProvider {

    const val HOME_PAGE_HELP_CENTER = "home_page_help_center"

    fun provideWhatsNewTour(
        tourItem: TourItem,
        campaign: AnnouncementCampaign,
    ): TourStepContainer {
        return TourStepContainer(tourItem, ActionHelper::prepareWhatsNewStep, false).apply {
            payload = campaign
            // Both setters run inside apply, so the returned container already holds the payload
            // and the interest.
            interest(listOf(NavigationTabActivity::class.java))
        }
    }
}
