/*
 * Shows the invite options for an enterprise group in a dialog, driven by inviteData from the base
 * dialog and an A/B flag. onViewCreated first decides which rows are visible, then attaches click
 * handlers only to visible rows, so the handlers always match the chosen layout. Each handler
 * closes this dialog and opens the next step: the join code dialog, a clipboard copy of the join
 * link, the join settings dialog, or the invite-by-email activity.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.Util
import com.edmodo.library.core.ToastUtil

/**
 * The fragment to show institution group invite-type in a dialog.
 */
class InviteToEnterpriseGroupDialogFragment : EnterpriseGroupInviteBaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.enterprise_group_invite_to_group_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing inviteData counts as a non-admin.
        val isAdmin = inviteData?.isAdmin == true
        val isOpenGroupDebugEnabled = ABTestUtils.isOpenGroupInviteMembersEnable()
        // With the flag on, join code shows only for admins, email invite shows, and the copy link
        // and join settings rows are hidden. With the flag off, join code and copy link always
        // show, email invite is hidden, and join settings show only for admins.
        if (isOpenGroupDebugEnabled) {
            requireView().findViewById<TextView>(R.id.tvJoinCode).visibility = if (isAdmin) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.tvCopyJoinLink).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvInviteByEmailName).visibility = View.VISIBLE

            // Hide join settings
            requireView().findViewById<ConstraintLayout>(R.id.clJoinSettings).setVisibility(View.GONE)
        } else {
            requireView().findViewById<TextView>(R.id.tvJoinCode).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCopyJoinLink).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvInviteByEmailName).visibility = View.GONE

            // Only Admin can configure Join settings
            requireView().findViewById<ConstraintLayout>(R.id.clJoinSettings).visibility = if (isAdmin) View.VISIBLE else View.GONE
        }

        // Visibility is read back from the views, so each handler follows whichever branch above
        // ran.
        if (requireView().findViewById<TextView>(R.id.tvJoinCode).visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.tvJoinCode).setOnClickListener {
                dismissAllowingStateLoss()
                EnterpriseGroupJoinCodeDialogFragment.newInstance(inviteData)
                    .showOnResume(activity)
            }
        }

        if (requireView().findViewById<TextView>(R.id.tvCopyJoinLink).visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.tvCopyJoinLink).setOnClickListener {
                dismissAllowingStateLoss()
                // A missing join link copies an empty string.
                Util.copyText(activity, null, inviteData?.joinLink ?: "")
                // On Android 13 and later the system shows its own clipboard confirmation, so the
                // toast is shown only on older versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    ToastUtil.showShort(R.string.copy_link_success)
                }
            }
        }

        if (requireView().findViewById<ConstraintLayout>(R.id.clJoinSettings).visibility == View.VISIBLE) {
            requireView().findViewById<ConstraintLayout>(R.id.clJoinSettings).setOnClickListener {
                dismissAllowingStateLoss()
                EnterpriseGroupJoinSettingsDialogFragment.newInstance(
                    inviteData,
                    "invite"
                )
                    .showOnResume(activity)
            }

            // The label reflects the current join mode: a locked group gets the join settings
            // label, and any other value, including missing data, gets the automatic label.
            requireView().findViewById<TextView>(R.id.tvJoinSettingsSelectedOption).text =
                if (inviteData?.isLocked == true) getString(R.string.org_group_join_settings_label) else getString(R.string.org_group_join_settings_automatically_label)
        }

        if (requireView().findViewById<TextView>(R.id.tvInviteByEmailName).visibility == View.VISIBLE) {
            requireView().findViewById<TextView>(R.id.tvInviteByEmailName).setOnClickListener {
                runOnActivity {
                    // Missing data falls back to group id 0L and level "private_type" when the
                    // invite screen is opened.
                    ActivityUtil.startActivity(
                        it as Context,
                        EnterpriseInviteToGroupActivity.createIntent(
                            inviteData?.groupId ?: 0L,
                            inviteData?.institutionName,
                            inviteData?.groupLevel ?: "private_type"
                        )
                    )
                }
                // Unlike the other rows, this one dismisses only after the activity start has been
                // requested.
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * static method to create instance of InviteToEnterpriseGroupDialogFragment class.
         */
        @JvmStatic
        fun newInstance(
            inviteData: EnterpriseGroupInviteData?
        ): InviteToEnterpriseGroupDialogFragment {
            val inviteBottomSheetFragment = InviteToEnterpriseGroupDialogFragment()
            // inviteData travels in the arguments bundle built by saveArguments, so it is kept
            // when the dialog is recreated.
            inviteBottomSheetFragment.arguments = saveArguments(inviteData)
            return inviteBottomSheetFragment
        }
    }
}
