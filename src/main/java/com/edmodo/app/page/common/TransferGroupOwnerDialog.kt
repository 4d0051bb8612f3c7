/*
 * Shows the groups passed in at creation as a two-column grid and, when one is tapped, closes and
 * opens that group's detail screen. newInstance stores the list in the fragment's argument bundle
 * under KEY_GROUPS. onCreateDialog reads the list back into a TransferGroupAdapter. The adapter
 * reports taps through onGroupClick. Both cancel controls and touches outside the dialog only
 * dismiss it.
 */
package com.edmodo.app.page.common

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DialogTransferGroupOwnerBinding
import com.edmodo.app.base.ShowOnResumeDialogFragment
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.getParcelableList
import com.edmodo.library.core.kotlin.putParcelableList

class TransferGroupOwnerDialog : ShowOnResumeDialogFragment(), TransferGroupAdapter.OnTransferGroupListener {

    private var binding: DialogTransferGroupOwnerBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogTransferGroupOwnerBinding.inflate(LayoutInflater.from(context),
            null, false)
        val builder =
            AlertDialog.Builder(context, R.style.EdmodoAlertDialog_Prompt)
        builder.setView(binding?.root)
        isCancelable = true
        binding?.rvGroups?.run {
            layoutManager = GridLayoutManager(this@TransferGroupOwnerDialog.context, 2)
            val adapter = TransferGroupAdapter(this@TransferGroupOwnerDialog)
            // If there are no arguments or no list under KEY_GROUPS, the adapter keeps whatever
            // list it starts with.
            arguments?.let { bundle ->
                bundle.getParcelableList<Group>(KEY_GROUPS)?.let {
                    adapter.setList(it)
                }
            }
            this.adapter = adapter
        }
        binding?.ivCancel?.setOnClickListener { dismiss() }
        binding?.btnCancel?.setOnClickListener { dismiss() }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * A null group does nothing. Otherwise the dialog is closed before GroupDetailActivity is
     * started for that group's id, and dismissAllowingStateLoss keeps this from failing when state
     * has already been saved.
     */
    override fun onGroupClick(group: Group?) {
        group?.let {
            dismissAllowingStateLoss()
            ActivityUtil.startActivity(this, GroupDetailActivity.createIntent(group.id))
        }
    }

    companion object {

        private const val KEY_GROUPS = "key_groups"

        @JvmStatic
        fun newInstance(groups: List<Group>?): TransferGroupOwnerDialog {
            // Passing the groups through the argument bundle rather than a field lets
            // onCreateDialog find them again when the fragment is rebuilt from saved arguments.
            return TransferGroupOwnerDialog().applyArguments {
                putParcelableList(KEY_GROUPS, groups)
            }
        }

    }

}
