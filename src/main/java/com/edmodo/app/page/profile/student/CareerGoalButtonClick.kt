/*
 * Behaves the same as CareerGoalItemClick, ignoring the view and always calling the fragment's
 * launchCareerGoalActivity.
 */
package com.edmodo.app.page.profile.student

import android.view.View

private class CareerGoalButtonClick(private val fragment: StudentProfileSectionsFragment) :
    ((View) -> Unit) {
    override fun invoke(view: View) {
        fragment.launchCareerGoalActivity()
    }
}
