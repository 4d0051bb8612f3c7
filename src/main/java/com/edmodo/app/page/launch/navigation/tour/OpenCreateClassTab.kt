/*
 * Selects the first tab of the view tagged classroom_create_class_tab_layout in the Activity
 * window. It does a plain lookup without waiting, and still returns SUCCESS when the view is
 * missing or is not a TabLayout.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.ViewDesc
import com.google.android.material.tabs.TabLayout

/**
 * 打开我创立的
 */
internal suspend fun openCreateClassTab(context: Context): StepResult = if (context is Activity) {
    val container = context.window.decorView
    (ViewHelper.findView(container, ViewDesc.TagDesc("classroom_create_class_tab_layout")) as? TabLayout)?.apply {
        getTabAt(0)?.select()
    }
    StepResult.SUCCESS
} else StepResult.CANCEL
