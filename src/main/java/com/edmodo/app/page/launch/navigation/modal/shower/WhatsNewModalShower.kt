/*
 * Shows the what's-new tour as one of the launch modals: prepare loads the announcement campaign
 * in the background, isReadyShow waits for that load and checks the gating flags, and show starts
 * or resumes the tour. The tour's finish status goes through finishHandler to showDone, which
 * reports success or failure back to ModalController. prepare must run before isReadyShow, and
 * isReadyShow before show; otherwise campaign is still null and show just reports done.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.launch.navigation.tour.WhatsNewTourProvider
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer.Status
import com.edmodo.app.page.launch.navigation.tour.source.TourDataSource
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred

/**
 * Show whats' new tour
 */
class WhatsNewModalShower : IModalShower {

    /**
     * Set only by the background job started in prepare; null means there is nothing to show.
     */
    private var campaign: AnnouncementCampaign? = null
    /**
     * Awaited once on the main page and then cleared, so later readiness checks do not wait on it
     * again.
     */
    private var campaignDeferred: Deferred<Unit>? = null
    /**
     * Success and both cancel statuses count as done; any other status also cancels the running
     * tour before reporting failure.
     */
    private val finishHandler: (Status) -> Unit = { status ->
        if (status == Status.SUCCESS
                || status == Status.PREPARE_CANCEL || status == Status.CANCEL) {
            showDone(true)
        } else {
            TourStepController.cancelTour()
            showDone(false)
        }
    }

    override var isShowing: Boolean = false

    override suspend fun prepare() {
        withIO {
            campaignDeferred = asyncIO {
                campaign = TourDataSource.getAnnouncementCampaign()
                if (campaign != null) {
                    // The flag is raised only when a campaign exists, and isReadyShow requires it.
                    SharedPref.set(SharedPrefKey.NEW_FEATURES_NOT_SEEN, true)
                }
            }
        }
    }

    /**
     * Off the main page this always returns false and cancels a running what's-new tour; on the
     * main page it also needs no "ftu_modal_show" mark.
     */
    override suspend fun isReadyShow(page: Page) = withIO {
        if (!page.isMainPage()) {
            if (TourStepController.isTouring("what_s_new_tour")) {
                TourStepController.cancelTour()
            }
            false
        } else {
            campaignDeferred?.await()
            campaignDeferred = null
            campaign != null
                    && SharedPref.get(SharedPrefKey.NEW_FEATURES_NOT_SEEN)
                    && !ModalController.isMark("ftu_modal_show")
        }
    }

    override suspend fun show() {
        // With no loaded campaign the modal finishes at once as a success, so the controller can
        // move on.
        val campaign = this.campaign ?: run {
            showDone(true)
            return
        }
        isShowing = true
        // A tour already in progress is resumed rather than installed a second time.
        if (resumeTour()) return

        val item = TourItem(0L, "what_s_new_tour")
        val whatsNewTour = WhatsNewTourProvider.provideWhatsNewTour(item, campaign)
        whatsNewTour.onFinish = finishHandler
        TourStepController.installStep(whatsNewTour)
        TourStepController.startTour()
    }

    private fun showDone(success: Boolean) {
        // isShowing is cleared before the controller is told, so it never sees this modal as still
        // showing.
        isShowing = false
        if (success) {
            ModalController.onModalDone(this)
        } else {
            ModalController.onModalFail(this)
        }
    }

    private fun resumeTour(): Boolean {
        return TourStepController.run {
            if (isTouring("what_s_new_tour")) {
                tryResumeTour("what_s_new_tour", onFinish = finishHandler)
            } else {
                false
            }
        }
    }
}
