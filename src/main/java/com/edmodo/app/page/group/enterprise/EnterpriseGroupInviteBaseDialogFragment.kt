/*
 * Base bottom sheet for group invite dialogs that carries one parcelable invite data object under
 * a single key. saveArguments builds the arguments, onCreate reads them back, and
 * onSaveInstanceState writes the same key again, so subclasses can use inviteData after onCreate.
 */
package com.edmodo.app.page.group.enterprise

import android.app.Dialog
import android.os.Bundle

import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment

abstract class EnterpriseGroupInviteBaseDialogFragment : ShowOnResumeBottomSheetDialogFragment() {
    @get:JvmName("inviteDataProp")
    protected var inviteData: EnterpriseGroupInviteData? = null

    protected fun getInviteData(): EnterpriseGroupInviteData? = inviteData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so a recreated dialog keeps the inviteData it last
        // saved; with neither bundle, inviteData stays null.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            inviteData = bundle.getParcelable<EnterpriseGroupInviteData>("group_invite_data")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group_invite_data", inviteData)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // Only the window animations change; a dialog without a window is returned unchanged.
            setWindowAnimations(com.edmodo.androidlibrary.R.style.Dialog_Fullscreen)
        }
        return dialog
    }

    companion object {
        fun saveArguments(inviteData: EnterpriseGroupInviteData?): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("group_invite_data", inviteData)
            return bundle
        }
    }

}
