/*
 * Shows an enterprise group's join code in a dialog, lets the user copy the code or the join link,
 * and hands off to sibling dialogs. inviteData is inherited from the base dialog and comes from
 * the arguments that newInstance writes through saveArguments. Every navigation click first
 * dismisses this dialog with state loss allowed, then shows the next dialog with the same
 * inviteData through showOnResume, so one data object travels through the whole invite flow. The
 * join-settings row is wired up only when inviteData marks the user as an admin.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.Util
import com.edmodo.library.core.ToastUtil

class EnterpriseGroupJoinCodeDialogFragment : EnterpriseGroupInviteBaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.enterprise_group_join_code_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null inviteData or joinCode sets null text, so the field shows empty.
        view.findViewById<TextView>(R.id.tvJoinCodeContent).text = inviteData?.joinCode

        // Back returns to the invite dialog rather than just closing.
        requireView().findViewById<ImageView>(R.id.ivJoinCodeBack).setOnClickListener {
            dismissAllowingStateLoss()
            InviteToEnterpriseGroupDialogFragment.newInstance(inviteData).showOnResume(activity)
        }

        requireView().findViewById<ImageView>(R.id.ivCopyCode).setOnClickListener {
            activity?.let {
                // A missing code copies an empty string instead of failing.
                Util.copyText(it, null, inviteData?.joinCode ?: "")
                // From Android 13 (TIRAMISU) the system shows its own clipboard confirmation, so
                // the toast is limited to older versions to avoid a double notice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // copy success
                    ToastUtil.showShort(R.string.copy_success)
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tvCopyJoinLink).setOnClickListener {
            // Unlike the code button, activity is passed here without a null check.
            Util.copyText(activity, null, inviteData?.joinLink ?: "")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // copy success
                ToastUtil.showShort(R.string.copy_link_success)
            }
        }

        // Both null and false for isAdmin hide the row.
        requireView().findViewById<ConstraintLayout>(R.id.clJoinSettings).visibility =
            if (inviteData?.isAdmin == true) View.VISIBLE else View.GONE

        // Reading the visibility back repeats the admin test, so the click handler and label are
        // set only for admins.
        if (requireView().findViewById<ConstraintLayout>(R.id.clJoinSettings).visibility == View.VISIBLE) {
            requireView().findViewById<ConstraintLayout>(R.id.clJoinSettings)
                .setOnClickListener {
                    dismissAllowingStateLoss()
                    // The literal "join_code" goes along with inviteData to the settings dialog.
                    EnterpriseGroupJoinSettingsDialogFragment.newInstance(
                        inviteData,
                        "join_code"
                    ).showOnResume(activity)
                }

            // isLocked true shows the plain join-settings label; false or null shows the automatic
            // label.
            requireView().findViewById<TextView>(R.id.tvJoinSettingsSelectedOption).text =
                if (inviteData?.isLocked == true) getString(R.string.org_group_join_settings_label)
                else getString(R.string.org_group_join_settings_automatically_label)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            inviteData: EnterpriseGroupInviteData?
        ): EnterpriseGroupJoinCodeDialogFragment {
            return EnterpriseGroupJoinCodeDialogFragment().apply {
                arguments = EnterpriseGroupInviteBaseDialogFragment.saveArguments(inviteData)
            }
        }
    }
}
