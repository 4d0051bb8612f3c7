/*
 * Behaves the same as LearningStyleItemClick: it ignores the view and always calls the fragment's
 * launchLearningStyleListActivity.
 */
package com.edmodo.app.page.profile.student

import android.view.View

private class LearningStyleButtonClick(private val fragment: StudentProfileSectionsFragment) :
    ((View) -> Unit) {
    override fun invoke(view: View) {
        fragment.launchLearningStyleListActivity()
    }
}
