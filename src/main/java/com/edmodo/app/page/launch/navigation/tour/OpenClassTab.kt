/*
 * Waits for the view tagged home_page_class in the Activity window and clicks it. A non-Activity
 * context or a view that is never found yields CANCEL; otherwise the result is SUCCESS.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc

/**
 * 打开班级主页
 */
internal suspend fun openClassTab(context: Context): StepResult = if (context is Activity) {
    val container = context.window.decorView
    val viewDesc = ViewDesc.TagDesc("home_page_class")
    val classTabView = ViewHelper.findAndWaitView(container, viewDesc) ?: return StepResult.CANCEL
    classTabView.performClick()
    StepResult.SUCCESS
} else StepResult.CANCEL
