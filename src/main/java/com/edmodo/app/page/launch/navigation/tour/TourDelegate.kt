/*
 * Drives the teacher tour card on the main stream. It loads tour items in the background, shows or
 * hides the card depending on whether any item is unfinished, and starts a step sequence when a
 * card item is clicked. Results from TourStepController mark the matching item completed, refresh
 * the card and upload the step. The local homepage-tour flag and each item's completion state are
 * kept in agreement in both directions. loadGuideCard must run first, because tourItems stays null
 * until its job finishes and isNeedShowTourCard waits on that job.
 */
package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.tour.source.RequestOnceManager
import com.edmodo.app.page.launch.navigation.tour.source.TourDataSource
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.page.stream.list.views.ToursViewHolder
import com.edmodo.app.track.TrackTour
import com.edmodo.app.util.EventObserver
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class TourDelegate private constructor(
    val fragment: MainStreamFragment,
    val adapter: StreamAdapter
) : ToursViewHolder.OnTourViewHolderClick {

    companion object {
        fun create(fragment: MainStreamFragment, adapter: StreamAdapter): TourDelegate {
            return TourDelegate(fragment, adapter)
        }
    }

    /**
     * Kept so a new load can cancel the previous one and so isNeedShowTourCard can wait for the
     * current one.
     */
    private var loadGuideJob: Job? = null
    /**
     * Null until the first load finishes; read and changed by the result observer, the card and
     * the homepage check.
     */
    private var tourItems: List<TourItem>? = null

    init {
        // Bound to the fragment's lifecycle; only results whose second value is 0 are acted on,
        // and all others are logged and ignored.
        TourStepController.tourResult.observe(fragment, EventObserver {
            LogUtil.d { "tour result:$it" }
            if (it.second == 0) {
                val progressTour = tourItems?.find { tour -> tour.tourKey == it.first.tourKey }
                if (progressTour == null) {
                    // A "learn_class_tour_create" result that is not in the list chains into the
                    // direct classroom step built from "learn_class_tour", and installs it to wait
                    // rather than start.
                    if (it.first.tourKey == "learn_class_tour_create") {
                        val learnClassTour = tourItems?.find { tour -> tour.tourKey == "learn_class_tour" }
                        if (learnClassTour != null) {
                            val classTour =
                                TeacherTourProvider.provideDirectClassroomStep(learnClassTour)
                            TourStepController.installStepAndWait(classTour)
                        }
                    } else {
                        // Keys not in the list are still marked and uploaded; the tourCompleted
                        // guard keeps a repeated result from uploading twice.
                        if (!it.first.tourCompleted) {
                            it.first.tourCompleted = true
                            fragment.launchIO {
                                TourDataSource.uploadStep(it.first)
                            }
                        }
                    }
                } else {
                    if (!progressTour.tourCompleted) {
                        progressTour.tourCompleted = true
                        // Finishing the homepage tour also sets the local flag, which
                        // checkShowHomePageTour and the card click read later.
                        if (progressTour.tourKey == "homepage_tour") {
                            SharedPref.set(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR, true)
                        }
                        // forceShow keeps the card shown even when every item is now completed.
                        handleTeacherTours(tourItems, true)
                        fragment.launchIO {
                            TourDataSource.uploadStep(progressTour)
                        }
                    }
                }
            }
        })
    }

    fun loadGuideCard() {
        if (!AppSession.isTeacher()) {
            return
        }
        // Cancelling first keeps two loads from racing to write tourItems.
        loadGuideJob?.cancel()
        loadGuideJob = fragment.launchIO {
            // A null response becomes an empty list, so tourItems is non-null after a load and the
            // card is hidden.
            tourItems = RequestOnceManager.request<List<TourItem>?>("tour_step_request") ?: emptyList()
            LogUtil.d { "fetchSteps:$tourItems" }
            withContext(Dispatchers.Main) {
                handleTeacherTours(tourItems)

                // check homepage tour
                checkShowHomePageTour()
            }
        }
    }

    suspend fun isNeedShowTourCard(): Boolean {
        // False when loadGuideCard never started a job, for example for non-teachers.
        val loadGuideJobLocal = loadGuideJob ?: return false
        if (loadGuideJobLocal.isActive) {
            loadGuideJobLocal.join()
        }
        // An empty list gives false; one unfinished item is enough for true.
        val progressTour = tourItems?.firstOrNull { !it.tourCompleted }
        return progressTour != null
    }

    private fun checkShowHomePageTour() {
        val homePageTour = tourItems?.find { it.tourKey == "homepage_tour" } ?: return
        val isCompleteFirstHomepageTour =
            SharedPref.get(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR)
        // If the item is unfinished but the local flag is set, the item is marked and uploaded; if
        // the item is finished but the flag is unset, the flag is set.
        if (!homePageTour.tourCompleted) {
            if (isCompleteFirstHomepageTour) {
                LogUtil.d { "homepage tour completed locally, syncing" }
                homePageTour.tourCompleted = true
                handleTeacherTours(tourItems, true)
                fragment.launchIO {
                    TourDataSource.uploadStep(homePageTour)
                }
            }
        } else if (!isCompleteFirstHomepageTour) {
            SharedPref.set(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR, true)
        }
    }

    private fun handleTeacherTours(tourItems: List<TourItem>?, forceShow: Boolean = false) {
        // Example: all items completed with forceShow false hides the card; forceShow true with an
        // empty or null list still hides it.
        if (tourItems?.any { !it.tourCompleted } == true || forceShow) {
            if (!tourItems.isNullOrEmpty()) {
                LogUtil.d { "show tours card" }
                adapter.hideToursCard()
                adapter.showToursCard(tourItems, this)
                return
            }
        }
        LogUtil.d { "hide tours card" }
        adapter.hideToursCard()
    }

    override fun onClickTourItem(item: TourItem) {
        // Each known key installs its own step sequence and starts it at once; any other key does
        // nothing.
        when (item.tourKey) {
            "learn_class_tour" -> {
                TrackTour.HomePageCardClass().send()
                val classRoomTour = TeacherTourProvider.provideClassroomStep(item)
                TourStepController.installStep(classRoomTour)
                TourStepController.startTour()
            }

            "discover_tour" -> {
                TrackTour.HomePageCardResource().send()
                val toResourceStep = TeacherTourProvider.provideResourceStep(item)
                TourStepController.installStep(toResourceStep)
                TourStepController.startTour()
            }

            "homepage_tour" -> {
                TrackTour.HomePageCardExplore().send()
                // The homepage tour counts as done if either the item or the local flag says so,
                // and that result is passed to provideHomePageStep.
                val isCompleteFirstHomepageTour = SharedPref.get(SharedPrefKey.COMPLETE_FIRST_HOMEPAGE_TOUR)

                val toResourceStep = TeacherTourProvider.provideHomePageStep(
                    item,
                    item.tourCompleted || isCompleteFirstHomepageTour
                )
                TourStepController.installStep(toResourceStep)
                TourStepController.startTour()
            }
        }
    }

    override fun onCardCloseClick() {
        TrackTour.HomePageCardClose().send()
        // Closing only hides the card and tells the fragment; no item is marked completed.
        adapter.hideToursCard()
        fragment.onTourCardCloseClick()
    }

    interface TourCallback {
        fun onTourCardCloseClick()
    }
}
