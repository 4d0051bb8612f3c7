/*
 * A click callback that holds the fragment and ignores the clicked view, always calling
 * launchLearningStyleListActivity.
 */
package com.edmodo.app.page.profile.student

import android.view.View

private class LearningStyleItemClick(private val fragment: StudentProfileSectionsFragment) :
    ((View) -> Unit) {
    override fun invoke(view: View) {
        fragment.launchLearningStyleListActivity()
    }
}
