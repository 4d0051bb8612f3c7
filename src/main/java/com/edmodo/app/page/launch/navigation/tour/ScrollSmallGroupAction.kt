/*
 * Tour step action that scrolls the activity's tab strip to its far end so that trailing tabs come
 * into view. It always returns SUCCESS, even when nothing was scrolled.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import android.content.Context
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import com.edmodo.app.page.launch.navigation.tour.data.StepResult.SUCCESS
import com.google.android.material.tabs.TabLayout

class ScrollSmallGroupAction(private val context: Context) {
    suspend operator fun invoke(): StepResult {
        if (context is Activity) {
            // findViewById returns null when the current layout has no R.id.tabLayout, and the
            // safe call then skips the scroll.
            val tabs = context.findViewById<TabLayout>(R.id.tabLayout)
            // Scrolling by the full width overshoots the end. HorizontalScrollView, which
            // TabLayout extends, clamps it to the maximum scroll.
            tabs?.scrollTo(tabs.width, 0)
        }
        return SUCCESS
    }
}
