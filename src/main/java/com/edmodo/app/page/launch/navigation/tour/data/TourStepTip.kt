package com.edmodo.app.page.launch.navigation.tour.data

import android.view.View
import com.edmodo.library.ui.guide.EdmGuideView

/**
 * 类描述：单步骤的引导提示数据
 */
class TourStepTip(
    val step: TourStep, //步骤数据来源
    val guideView: EdmGuideView,
    val highlightView: View,
    val stepIndex: Int, //当前引导的步骤
    val totalStep: Int, //总共需要引导的步骤
)
