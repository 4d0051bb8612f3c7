/*
 * Waits for the view tagged find_resource_discover in the Activity window and clicks it. It
 * returns CANCEL when the context is not an Activity or the view is never found.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc

/**
 * 打开资源库主页
 */
internal suspend fun openResourceTab(context: Context) = if (context is Activity) {
    val container = context.window.decorView
    val resourceTab = ViewHelper.findAndWaitView(container, ViewDesc.TagDesc("find_resource_discover"))
            ?: return StepResult.CANCEL
    resourceTab.performClick()
    StepResult.SUCCESS
} else StepResult.CANCEL
