/*
 * Function object that, given an activity, shows the pending-join dialog for the group inside a
 * join result; a null result passes a null group.
 */
package com.edmodo.app.page.group.fragment

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.model.datastructure.recipients.JoinResult
import com.edmodo.app.page.common.AlertDialogFactory

class ShowJoinPendingDialog(
    private val result: JoinResult?,
) : (FragmentActivity) -> Unit {

    override fun invoke(activity: FragmentActivity) {
        AlertDialogFactory.showJoinClassOrGroupPendingDialog(activity, result?.group)
    }
}
