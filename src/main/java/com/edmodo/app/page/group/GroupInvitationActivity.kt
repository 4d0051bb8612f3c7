/*
 * Handles an accepted group-invitation link. It reads the invited email and invitation id from the
 * launching intent. If that email belongs to neither of the signed-in user's addresses, it offers
 * a dialog to log out or leave. Otherwise it accepts the invitation over the network, looks up the
 * resulting membership (active first, then pending) and opens the group's detail screen. A wait
 * indicator covers the network work, and the activity finishes on every path once the attempt
 * ends.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.BlankFragmentActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.activity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.getPendingMemberships
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class GroupInvitationActivity : BaseActivity<BlankFragmentActivityBinding>() {

    private var email: String? = null
    private var groupCode: String? = null
    /**
     * Stays 0 when the "id" extra is absent, since that is the default passed to getLongExtra.
     */
    private var groupInvitationId: Long = 0

    override fun createBinding(): BlankFragmentActivityBinding {
        return BlankFragmentActivityBinding.inflate(layoutInflater)
    }

    /**
     * Starts the auth screen with the invited email as the "default_email" extra, so signing in
     * again can use the invited address. The extra is left out when email is null.
     */
    override fun showLoginActivity() {
        startActivity(
            AuthActivity.createIntent(1).apply {
                email?.let {
                    putExtra("default_email", it)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.apply {
            email = getStringExtra("email")
            groupCode = getStringExtra("group_code")
            groupInvitationId = getLongExtra("id", 0)
        }

        launchUI {
            // The invitation was sent to an address that belongs to neither of the signed-in user's emails
            var isOtherUser =
                withIO { email != AppSession.currentUserEmail && email != AppSession.currentUserSecondaryEmail }
            // A null email compares unequal to any non-null session email, so a missing extra also
            // takes this dialog branch.
            if (isOtherUser) {
                AlertDialogFactory.showGroupInvitationDialog(
                    activity,
                    email,
                    { dialog, _ ->
                        logout()
                        dialog?.dismiss()
                        finish()
                    },
                    { dialog, _ ->
                        dialog?.dismiss()
                        finish()
                    })
                return@launchUI
            }
            // Cancelling the wait hides the indicator and finishes the activity without waiting
            // for the network result.
            showWaitIndicator(true) {
                hideWaitIndicator()
                finish()
            }
            try {
                // Passing true accepts the invitation. A null response is treated as a failed
                // join.
                var invitation = withIO { OneAPI.service.updateGroupInvitation(groupInvitationId, true) }

                if (invitation == null) {
                    ToastUtil.showLong(R.string.join_group_failed)
                } else {
                    var membership = withIO {
                        var result: GroupMembership? = null
                        try {
                            // Asks for the invited user's membership in this group and keeps only
                            // the first result. A network error is swallowed so that the
                            // pending-membership lookup below can still run.
                            result = OneAPI.service
                                .getGroupMemberships(
                                    1,
                                    invitation.userId,
                                    invitation.groupId.toString(),
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    1
                                )?.data?.firstOrNull()
                        } catch (e: NetworkError) {
                        }
                        // The fallback runs only when the active-membership query found nothing or
                        // failed.
                        if (result == null) {
                            try {
                                result = OneAPI.service
                                    .getPendingMemberships(
                                        invitation.groupId,
                                        invitation.userId,
                                        1,
                                        1
                                    )?.data?.firstOrNull()
                            } catch (e: NetworkError) {
                            }
                        }
                        result
                    }
                    // When both lookups come back empty, no screen opens, and the finally block
                    // still closes this activity.
                    if (membership != null) {
                        // The welcome toast appears only for confirmed members whose group name is
                        // non-empty. Pending memberships still open the detail screen.
                        if (membership.isGroupMember) {
                            if (membership.name.orEmpty().isNotEmpty()) {
                                ToastUtil.showShort(R.string.you_are_now_part_of_x, membership.name)
                            }
                        }
                        ActivityUtil.startActivity(
                            activity,
                            dispatchGroupClassDetailIntent(
                                activity,
                                membership.obtainMainType(),
                                invitation.groupId,
                                membership
                            )
                        )
                    }
                }
            } catch (e: NetworkError) {
                // Only errors from the accept call reach this handler, because the lookup errors
                // are caught inside the IO block.
                NetworkErrorHandler.showToast(e)
            } finally {
                // Runs after success, failure or error, so the activity never stays open once the
                // invitation has been handled.
                hideWaitIndicator()
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(groupInvitationId: Long, email: String?, groupCode: String?): Intent {
            // These extra keys must match the ones read in onCreate. The application instance
            // serves as the context.
            return Intent(Edmodo.instance, GroupInvitationActivity::class.java).apply {
                putExtra("email", email)
                putExtra("group_code", groupCode)
                putExtra("id", groupInvitationId)
            }
        }
    }
}
