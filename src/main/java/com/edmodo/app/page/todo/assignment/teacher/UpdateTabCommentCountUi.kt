/*
 * Rewrites the second tab's title with the count formatted into comments_with_count. It throws if
 * the fragment has no view and does nothing when the tab layout or tab is missing.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.androidlibrary.R
import com.google.android.material.tabs.TabLayout

fun updateTabCommentCountUi(fragment: AssignmentDetailTeacherFragment, commentCount: Int) {
    // The comments tab is the second tab.
    fragment.view!!
        .findViewById<TabLayout>(R.id.tabLayout)
        ?.getTabAt(1)
        ?.text =
        fragment.getString(
            R.string.comments_with_count,
            commentCount
        )
}
