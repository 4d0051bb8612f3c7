/*
 * Builds the home page guided tour by appending steps to a TourStepContainer in display order:
 * home icon, profile, then school or setting, class, and stream. Each step pairs an anchor view,
 * found by content description or by tag, with bold and plain tip text. Callbacks from
 * ActionHelper and its step classes are attached as prepare, back or action blocks, and most steps
 * attach a TrackTour event through tracker. After every step is added, syncControl is called once and the
 * function returns SUCCESS; it returns CANCEL when the context is not an Activity.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.isSchoolDisplayEnable
import com.edmodo.app.page.launch.navigation.tour.data.Padding
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.TipText
import com.edmodo.app.page.launch.navigation.tour.data.TourStep
import com.edmodo.app.page.launch.navigation.tour.data.TourStepContainer
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.edmodo.app.track.TrackTour

/**
 * @Desc tour at home page
 *
 */
internal suspend fun prepareHomePageStep(context: Context, stepContainer: TourStepContainer): StepResult {
    // A non-Activity context returns CANCEL before any step is added, so the container is left
    // untouched and syncControl is never reached.
    if (context !is Activity) return StepResult.CANCEL

    // Home page icon
    stepContainer.addStep(
        step = TourStep(
            desc = ViewDesc.ContentDesc("home_page_icon"),
            tipInfo = TipText(
                bold = ActionHelper.getString(R.string.tour_home_page_step1_bold),
                all = ActionHelper.getString(R.string.tour_home_page_step1)
            ),
            prepare = ActionHelper::waitStep
        )
    )

    // Profile
    stepContainer.addStep(
        step = TourStep(
            desc = ViewDesc.TagDesc("home_page_profile"),
            tipInfo = TipText(
                bold = ActionHelper.getString(R.string.tour_home_page_step2_bold),
                all = ActionHelper.getString(R.string.tour_home_page_step2)
            ),
            prepare = HomePageOpenDrawLayout(),
            back = HomePageCloseDrawLayout()
        ).tracker(TrackTour.HomePageProfile())
    )

    // School, only when the user has a school that may be displayed
    val schoolId = AppSession.getCurrentUserSchoolId()
    // The third slot always gets exactly one step. The school step is chosen only when the current
    // user's school id is positive and school display is enabled. Otherwise the setting step is
    // used, so a school id of 0 shows the setting step even when display is enabled.
    if (schoolId > 0 && isSchoolDisplayEnable()) {
        // The school id read above is passed into TrackTour.HomePageSchool. The setting step in
        // the other branch has no tracker.
        stepContainer.addStep(
            step = TourStep(
                desc = ViewDesc.TagDesc("home_page_school"),
                tipInfo = TipText(
                    bold = ActionHelper.getString(R.string.tour_home_page_step3_bold),
                    all = ActionHelper.getString(R.string.tour_home_page_school_step3)
                ),
                prepare = HomePageScrollToStep(),
                action = HomePageCloseDrawLayout(),
                padding = Padding(
                    left = Padding.DEFAULT_PADDING,
                    right = Padding.POSITIVE_PADDING
                )
            ).tracker(TrackTour.HomePageSchool(schoolId))
        )
    } else {
        // Setting
        stepContainer.addStep(
            step = TourStep(
                desc = ViewDesc.TagDesc("home_page_setting"),
                tipInfo = TipText(
                    bold = ActionHelper.getString(R.string.tour_home_page_step3_setting_bold),
                    all = ActionHelper.getString(R.string.tour_home_page_step3_setting)
                ),
                prepare = HomePageScrollToStep(),
                action = HomePageCloseDrawLayout(),
                padding = Padding(
                    left = Padding.DEFAULT_PADDING,
                    right = Padding.POSITIVE_PADDING
                )
            )
        )
    }

    // Class
    stepContainer.addStep(
        step = TourStep(
            desc = ViewDesc.TagDesc("home_page_class"),
            tipInfo = TipText(
                bold = ActionHelper.getString(R.string.tour_home_page_step4_bold),
                all = ActionHelper.getString(R.string.tour_home_page_step4)
            ),
            back = ActionHelper::openDrawLayout
        ).tracker(TrackTour.HomePageClass())
    )

    // Stream
    stepContainer.addStep(
        step = TourStep(
            desc = ViewDesc.TagDesc("home_page_stream"),
            tipInfo = TipText(
                bold = ActionHelper.getString(R.string.tour_home_page_step5_bold),
                all = ActionHelper.getString(R.string.tour_home_page_step5)
            )
        ).tracker(TrackTour.HomePageStream())
    )

    // Runs once, after the last addStep, so it is applied to the complete list of five steps
    // rather than to a partial one.
    stepContainer.syncControl()

    // SUCCESS is returned whichever third step was chosen.
    return StepResult.SUCCESS
}
