/*
 * Wraps "show the join-pending dialog" as a function object that is run later with an activity.
 */
package com.edmodo.app.page.stream.list

import androidx.fragment.app.FragmentActivity

import com.edmodo.app.model.datastructure.recipients.JoinResult
import com.edmodo.app.page.common.AlertDialogFactory

internal class JoinGroupPendingDialogAction(private val result: JoinResult?) : (FragmentActivity) -> Unit {

    override fun invoke(it: FragmentActivity) {
        // A null result passes a null group to the dialog factory.
        AlertDialogFactory.showJoinGroupPendingDialog(it, result?.group)
    }
}
