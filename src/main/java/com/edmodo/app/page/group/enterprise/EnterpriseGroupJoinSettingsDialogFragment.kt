/*
 * Lets the user change a group's join settings: whether new members need approval (the locked
 * flag) and, when the group permits it, whether people outside the group can join. Both flags are
 * read from the invite data held by the base class. The fragment also keeps which dialog opened
 * it, so that leaving goes back to that dialog. Each toggle redraws its control at once, calls the
 * server off the main thread behind a wait indicator, and on success updates the fields and the
 * shared invite data, posts an event, then dismisses and reopens the previous dialog.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.todo.calendar.adapter.GroupGenerateHelper
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class EnterpriseGroupJoinSettingsDialogFragment : EnterpriseGroupInviteBaseDialogFragment() {

    override fun getLayoutId(): Int =
        R.layout.enterprise_group_join_settings_dialog

    /**
     * Decides where back navigation and a successful save return: LAST_POPUP_DIALOG_JOIN_CODE
     * reopens the join-code dialog, and any other value, null included, reopens the invite dialog.
     */
    private var mLastPopupDialog: String? = null
    /**
     * Last state the server accepted; it changes only after a request succeeds, and the finally
     * blocks redraw from it.
     */
    private var mIsLocked: Boolean = false
    private var mCanAnyoneJoin: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, but only the last-popup key comes from the bundle.
        // The two flags are always reread from the invite data, and stay false if both bundles are
        // null.
        val arg = savedInstanceState ?: arguments
        arg?.let {
            mLastPopupDialog = it.getString(ORG_GROUP_LAST_POPUP_DIALOG)
            mIsLocked = getInviteData()?.isLocked ?: false
            mCanAnyoneJoin = getInviteData()?.canAnyoneJoin ?: false
        }
    }

    /**
     * The flags are not saved here because onCreate restores them from the invite data.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ORG_GROUP_LAST_POPUP_DIALOG, mLastPopupDialog)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Going back discards nothing pending, because every change is already sent when its
        // option is clicked.
        requireView().findViewById<ImageView>(R.id.ivJoinSettingsBack).setOnClickListener {
            dismissAllowingStateLoss()
            if (LAST_POPUP_DIALOG_JOIN_CODE == mLastPopupDialog) {
                EnterpriseGroupJoinCodeDialogFragment.newInstance(getInviteData())
                    .showOnResume(activity)
            } else {
                InviteToEnterpriseGroupDialogFragment.newInstance(getInviteData())
                    .showOnResume(activity)
            }
        }

        requireView().findViewById<TextView>(R.id.tvAutoApproved).setOnClickListener {
            // Clicking the option that is already selected does nothing, so no redundant request
            // is sent.
            if (mIsLocked) {
                lockCode(false)
            }
        }

        requireView().findViewById<TextView>(R.id.tvRequireApproved).setOnClickListener {
            if (!mIsLocked) {
                lockCode(true)
            }
        }

        updateLockedStatus(mIsLocked)

        if (getInviteData()?.groupAllowAnyone == true) {
            requireView().findViewById<TextView>(R.id.tvAllowOutsideJoin).text =
                getString(R.string.org_group_join_settings_allow_outside_join,
                    GroupGenerateHelper.generateGroupLevelName(getInviteData()?.groupLevel))
            requireView().findViewById<TextView>(R.id.tvAllowOutsideJoin).setOnClickListener {
                // Toggles against the stored value, so a click made while a request is failing
                // still flips the last confirmed state.
                canAnyoneJoin(!mCanAnyoneJoin)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvAllowOutsideJoin).visibility = View.GONE
        }
        updateAnyoneCanJoin(mCanAnyoneJoin)
    }

    /**
     * Keeps the two options acting as a radio pair: exactly one shows the checked drawable.
     */
    private fun updateLockedStatus(isLocked: Boolean) {
        if (isLocked) {
            requireView().findViewById<TextView>(R.id.tvRequireApproved)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_radio_blue_checked,
                    0, 0, 0)
            requireView().findViewById<TextView>(R.id.tvAutoApproved)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_radio_unchecked, 0,
                    0, 0)
        } else {
            requireView().findViewById<TextView>(R.id.tvRequireApproved)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_radio_unchecked,
                    0, 0, 0)
            requireView().findViewById<TextView>(R.id.tvAutoApproved)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_radio_blue_checked, 0,
                    0, 0)
        }

    }

    private fun updateAnyoneCanJoin(anyoneCanJoin: Boolean) {
        if (anyoneCanJoin) {
            requireView().findViewById<TextView>(R.id.tvAllowOutsideJoin)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_checkbox_blue_checked, 0, 0, 0)
        } else {
            requireView().findViewById<TextView>(R.id.tvAllowOutsideJoin)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_checkbox_blue_uncheck, 0, 0, 0)
        }
    }

    /**
     * Updates the checkbox before the request finishes. For example, with mCanAnyoneJoin false a
     * click shows it checked. If the request throws, the finally block redraws it unchecked
     * because the field was never changed.
     */
    private fun canAnyoneJoin(anyoneCanJoin: Boolean) {
        launchUI {
            try {
                updateAnyoneCanJoin(anyoneCanJoin)
                showWaitIndicator(false)
                withIO {
                    // A missing groupId is sent as 0.
                    OneAPI.service.updateOpenGroupAnyoneCanJoin(
                        getInviteData()?.groupId ?: 0, anyoneCanJoin)
                }
                // Reached only if withIO returned without throwing, so the field and the invite
                // data record confirmed state only.
                mCanAnyoneJoin = anyoneCanJoin
                getInviteData()?.canAnyoneJoin = anyoneCanJoin
                EventBusUtil.post(SubscribeEvent.GroupAnyoneCanJoinChanged(anyoneCanJoin))
                dismissAllowingStateLoss()
                if (LAST_POPUP_DIALOG_JOIN_CODE == mLastPopupDialog) {
                    EnterpriseGroupJoinCodeDialogFragment.newInstance(getInviteData())
                        .showOnResume(activity)
                } else {
                    InviteToEnterpriseGroupDialogFragment.newInstance(getInviteData())
                        .showOnResume(activity)
                }
            } catch (e: NetworkError) {
                // Only NetworkError is caught here. Other exceptions still run the finally block
                // and then propagate out of the coroutine.
                NetworkErrorHandler.showToast(e)
            } finally {
                hideWaitIndicator()
                // Show the state that is actually stored
                updateAnyoneCanJoin(mCanAnyoneJoin)
            }
        }
    }

    /**
     * Works like canAnyoneJoin but for the approval setting, and also shows a success toast.
     */
    private fun lockCode(lock: Boolean) {
        launchUI {
            try {
                updateLockedStatus(lock)
                showWaitIndicator(false)
                withIO {
                    OneAPI.service.updateGroupStatus(
                            getInviteData()?.groupId ?: 0, locked = lock)
                }
                mIsLocked = lock
                getInviteData()?.isLocked = lock
                // The message follows the requested direction, for example lock = true shows the
                // lock-success text.
                ToastUtil.showShort(if (lock) R.string.lock_group_success else R.string.unlock_group_success)
                EventBusUtil.post(SubscribeEvent.GroupLockChanged(lock))
                dismissAllowingStateLoss()
                if (LAST_POPUP_DIALOG_JOIN_CODE == mLastPopupDialog) {
                    EnterpriseGroupJoinCodeDialogFragment.newInstance(getInviteData())
                        .showOnResume(activity)
                } else {
                    InviteToEnterpriseGroupDialogFragment.newInstance(getInviteData())
                        .showOnResume(activity)
                }
            } catch (e: NetworkError) {
                // On failure mIsLocked is unchanged, so the finally block puts the radio selection
                // back where it was.
                ToastUtil.showShort(if (lock) R.string.lock_group_error else R.string.unlock_group_error)
            } finally {
                hideWaitIndicator()
                // Show the state that is actually stored
                updateLockedStatus(mIsLocked)
            }
        }
    }

    companion object {
        const val ORG_GROUP_LAST_POPUP_DIALOG = "org_group_last_popup_dialog"
        const val LAST_POPUP_DIALOG_JOIN_CODE = "join_code"
        const val LAST_POPUP_DIALOG_INVITE = "invite"

        /**
         * Builds the argument bundle through the base class's saveArguments and adds the key
         * naming the dialog to return to.
         */
        fun newInstance(inviteData: EnterpriseGroupInviteData?,
                        lastPopupDialog: String?): EnterpriseGroupJoinSettingsDialogFragment {
            val fragment = EnterpriseGroupJoinSettingsDialogFragment()
            val bundle = saveArguments(inviteData)
            bundle.putString(ORG_GROUP_LAST_POPUP_DIALOG, lastPopupDialog)
            fragment.arguments = bundle
            return fragment
        }
    }
}
