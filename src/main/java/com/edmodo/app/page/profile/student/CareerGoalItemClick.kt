/*
 * A click callback that ignores its view and always calls the fragment's launchCareerGoalActivity.
 */
package com.edmodo.app.page.profile.student

import android.view.View

private class CareerGoalItemClick(private val fragment: StudentProfileSectionsFragment) :
    ((View) -> Unit) {
    override fun invoke(view: View) {
        fragment.launchCareerGoalActivity()
    }
}
