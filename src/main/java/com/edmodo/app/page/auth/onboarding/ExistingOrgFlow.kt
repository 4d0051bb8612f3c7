/*
 * Builds the two steps of activating an organisation account for a user who already has a
 * personal one: first the personal account gets a new email, then the organisation account is
 * activated (new password, or the already-activated and success pages). IFlow.Default uses it
 * as the lazy initializer of its step list.
 */
package com.edmodo.app.page.auth.onboarding

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

object ExistingOrgFlow : () -> List<IStep> {
    override fun invoke(): List<IStep> = listOf(
        IStep.Default(Edmodo.getInstance().getString(R.string.email)),
        IStep.Default(Edmodo.getInstance().getString(R.string.activate_your_account))
    )
}
