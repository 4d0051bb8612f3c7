/*
 * Decides whether to show the teacher home-page tour as a modal and runs it through
 * ModalController. For teachers, prepare starts a background request for tour steps. isReadyShow
 * waits for that request and requires an incomplete tour item and an unset completion preference.
 * show then either resumes a running tour or installs and starts fresh steps, and finishHandler
 * reports the outcome through showDone. Calls must go prepare, isReadyShow, show, since tourItem
 * is only filled by the deferred request.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.page.launch.navigation.tour.TeacherTourProvider
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.source.RequestOnceManager
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred

class HomePageTourModalShower : IModalShower {
    override var isShowing: Boolean = false
    private var tourItem: TourItem? = null
    /**
     * Set only by prepare for teachers, so for anyone else tourItem stays null and isReadyShow
     * returns false.
     */
    private var tourItemDeferred: Deferred<Unit>? = null
    // A finished or cancelled tour counts as done; any other status aborts the tour.
    private val finishHandler: (status:TourStepContainer.Status) -> Unit = { status ->
        when (status) {
            TourStepContainer.Status.SUCCESS,
            TourStepContainer.Status.PREPARE_CANCEL,
            TourStepContainer.Status.CANCEL -> showDone(true)
            else -> {
                TourStepController.cancelTour()
                showDone(false)
            }
        }
    }

    override suspend fun prepare() = withIO {
        if (AppSession.isTeacher()) {
            tourItemDeferred = asyncIO {
                // Keeps only the first item whose tourKey is "homepage_tour"; a null response or
                // no match leaves tourItem null.
                tourItem = RequestOnceManager.request<List<TourItem>>(TOUR_STEP_REQUEST, true)?.find {
                    it.tourKey == "homepage_tour"
                }
            }
        }
    }

    override suspend fun isReadyShow(page: Page): Boolean = withIO {
        // Off the main page, a running home-page tour is cancelled and the result is false without
        // waiting on the request.
        if (!page.isMainPage()) {
            if (TourStepController.isTouring("homepage_tour")) {
                TourStepController.cancelTour()
            }
            return@withIO false
        }
        // Clearing the reference after the await lets later calls skip the wait and reuse the
        // stored tourItem.
        tourItemDeferred?.await()
        tourItemDeferred = null
        return@withIO tourItem != null
                && tourItem?.tourCompleted == false
                && !SharedPref.get(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR)
    }

    override suspend fun show() {
        // Without an item there is nothing to show, but it is still reported as done, not failed.
        val item = tourItem ?: run {
            showDone(true)
            return
        }

        isShowing = true
        ModalController.mark("ftu_modal_show")
        // A tour already running resumes with the same finishHandler instead of installing a
        // second set of steps.
        if (resumeTour()) {
            return
        }

        TourStepController.installStep(TeacherTourProvider.provideHomePageStep(item, false).also {
            it.onFinish = finishHandler
        })
        TourStepController.startTour()
    }

    private fun showDone(isSuccessful: Boolean) {
        // Reset before notifying ModalController, so the controller sees this modal as no longer
        // showing.
        isShowing = false
        if (isSuccessful) {
            ModalController.onModalDone(this)
        } else {
            ModalController.onModalFail(this)
        }
    }

    private fun resumeTour(): Boolean {
        return if (TourStepController.isTouring("homepage_tour")) {
            TourStepController.tryResumeTour("homepage_tour", onFinish = finishHandler)
        } else {
            false
        }
    }

    companion object {
        const val TOUR_STEP_REQUEST = "tour_step_request"
    }
}
