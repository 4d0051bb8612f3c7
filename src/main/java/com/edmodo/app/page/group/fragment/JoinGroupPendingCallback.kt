/*
 * Callback that shows the pending-join dialog for the given activity, passing the result's group,
 * or null when there is no result.
 */
package com.edmodo.app.page.group.fragment

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.model.datastructure.recipients.JoinResult
import com.edmodo.app.page.common.AlertDialogFactory

class JoinGroupPendingCallback(private val result: JoinResult?) : (FragmentActivity) -> Unit {

    override fun invoke(activity: FragmentActivity) {
        AlertDialogFactory.showJoinGroupPendingDialog(activity, result?.group)
    }
}
