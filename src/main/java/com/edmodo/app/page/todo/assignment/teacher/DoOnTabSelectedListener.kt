/*
 * Adapts one lambda to TabLayout's selection listener: only a newly selected tab reaches the
 * callback, while reselecting or leaving a tab is ignored.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.google.android.material.tabs.TabLayout

class DoOnTabSelectedListener(
    private val callback: (TabLayout.Tab) -> Unit
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        // No-op
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // No-op
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        callback(tab)
    }
}
