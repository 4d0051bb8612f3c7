/*
 * Builds the teacher tour step containers from a TourItem, with one factory each for the home
 * page, the classroom and the resource tab. Each factory passes ActionHelper function references
 * into a TourStepContainer and then adds pre-steps, steps and activity classes inside apply. The
 * string constants are tags that ViewDesc.TagDesc uses to name target views.
 */
package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.track.TrackTour

internal object TeacherTourProvider {

    /**
     * Each value must stay identical to the tag it is meant to find.
     */
    const val HOME_PAGE_TOUR_CARD = "home_page_tour_card"
    const val HOME_PAGE_ICON = "home_page_icon"
    const val HOME_PAGE_CLASS = "home_page_class"
    const val HOME_PAGE_PROFILE = "home_page_profile"
    const val HOME_PAGE_STREAM = "home_page_stream"
    const val HOME_PAGE_SETTING = "home_page_setting"
    const val HOME_PAGE_SCHOOL = "home_page_school"

    const val CLASSROOM_CREATE_CLASS_TABLAYOUT = "classroom_create_class_tab_layout"
    const val CLASSROOM_SMALL_GROUPS = "classroom_small_groups"
    const val CLASSROOM_MEMBERS = "classroom_members"
    const val CLASSROOM_FLOAT = "classroom_float"
    const val CLASSROOM_CREATE_FLOAT = "classroom_create_float"
    const val CLASSROOM_POST = "classroom_post"
    const val CLASSROOM_CALENDAR = "classroom_calendar"
    const val CLASSROOM_MORE = "classroom_more"

    const val FIND_RESOURCE_DISCOVER = "find_resource_discover"

    /**
     * Home page tour. When it is not cancelable, the user is first asked whether to take the tour.
     */
    fun provideHomePageStep(tourItem: TourItem, cancelable: Boolean): TourStepContainer {
        // The container's cancelable flag is the one given, so only a tour the user may leave is
        // built cancelable.
        return TourStepContainer(
            tourItem,
            prepare = ActionHelper::prepareHomePageStep,
            cancelable = cancelable,
            end = ActionHelper::endHomePageStep
        ).apply {
            if (!cancelable) {
                // Only a non-cancelable tour gets this asking pre-step, which carries a
                // welcome-start tracker.
                addPreStep(TourStep(action = ActionHelper::askTourHomePage).tracker(TrackTour.HomePageWelcomeStart()))
            }
            interest(listOf(NavigationTabActivity::class.java))
        }
    }

    /**
     * A guide to the first class.
     */
    fun provideClassroomStep(tourItem: TourItem): TourStepContainer {
        // Only a prepare block is passed, so the other container parameters keep their defaults.
        return TourStepContainer(
            tourItem,
            prepare = ActionHelper::prepareClassroomStep
        )
    }

    /**
     * A guide to the first class, with its steps set up directly.
     */
    fun provideDirectClassroomStep(tourItem: TourItem): TourStepContainer {
        return TourStepContainer(tourItem).apply {
            // ActionHelper adds the steps straight onto this container, because no prepare block is
            // given.
            ActionHelper.setupDirectClassroomStep(this)
        }
    }

    /**
     * Show resource tour on resource page.
     */
    fun provideResourceStep(tourItem: TourItem): TourStepContainer {
        return TourStepContainer(tourItem, cancelable = false).apply {
            addPreStep(TourStep(action = ActionHelper::openResourceTab))
            // openResourceTab is both the pre-step and this step's handler, so the step opens the
            // tab again before pointing at the discover tag.
            addStep(
                TourStep(
                    ViewDesc.TagDesc(FIND_RESOURCE_DISCOVER),
                    tipInfo = TipText(ActionHelper.getString(R.string.tour_resource_step1_bold), ActionHelper.getString(R.string.tour_resource_step1)),
                    action = ActionHelper::openResourceTab
                ).tracker(TrackTour.DiscoverGo())
            )
            interest(listOf(NavigationTabActivity::class.java))
            // syncControl is called last, after the steps and the interest list are set.
            syncControl()
        }
    }
}
