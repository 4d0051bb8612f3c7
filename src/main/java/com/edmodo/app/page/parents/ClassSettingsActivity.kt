/*
 * Shows one parent association's class: its name, a grade range fetched from the group service,
 * and a remove action. The association arrives as a parcelable extra. Its id is kept for the later
 * delete, and its stream source id drives the group lookup. Removal passes through a confirmation
 * dialog whose callback deletes the association with withIO and then closes the screen.
 */
package com.edmodo.app.page.parents

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityClassSettingsBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.model.datastructure.ParentAssociation
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ClassSettingsActivity : BaseActivity<ActivityClassSettingsBinding>(),
        SimpleDialogFragment.OnDialogDoneListener {

    /**
     * Id of the association to delete. It stays 0 when the intent carries no association.
     */
    private var mAssociationId: Long = 0

    override fun createBinding(): ActivityClassSettingsBinding = ActivityClassSettingsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)

        val association: ParentAssociation? =
            intent.getParcelableExtra(EXTRA_ASSOCIATION)
        if (association != null) {
            mAssociationId = association.id
            title = association.streamSourceName
        }

        // Tapping the root view opens add-child with fromMain false. After a success there,
        // add-child posts ChildRelationshipChanged instead of opening the tab screen.
        binding.rootView.root.setOnClickListener {
            if (!isFinishing) {
                startActivity(AddChildActivity.createIntent(false))
            }
        }

        binding.leaveClass.setOnClickListener {
            // The dialog id lets onDialogDone tell this confirmation apart from other dialogs
            // reporting to the same listener.
            SimpleDialogFragment
                .newInstance(DIALOG_ID_LEAVE_CLASS)
                .setTitle(R.string.remove_class)
                .setMessage(R.string.remove_class_confirm)
                .setPositiveButton(R.string.remove)
                .setNegativeButton(R.string.cancel)
                .setOnDialogDoneListener(this@ClassSettingsActivity)
                .showOnResume(this@ClassSettingsActivity)
        }

        if (association != null) {
            binding.textViewClassName.text = association.streamSourceName
        }

        if (association != null) {
            requestGroupInformation(association.streamSourceId)
        }
    }

    private fun requestGroupInformation(groupId: Long) {
        launchUI {
            val group = withIO {
                OneAPI.service.getGroupById(groupId)
            }
            group ?: return@launchUI
            // Grade text rule: start "3" with end "5" gives the x_dash_y string built from both
            // values. Start "4" with end "4" gives "4". A null start with end "6" gives "6". If
            // both are null or empty, the text is left unchanged.
            val start = group.startLevel
            val end = group.endLevel
            if (!start.isNullOrEmpty() && !end.isNullOrEmpty() && start != end) {
                binding.textViewGrade.text =
                    resources.getString(R.string.x_dash_y, start, end)
            } else if (!start.isNullOrEmpty()) {
                binding.textViewGrade.text = start
            } else if (!end.isNullOrEmpty()) {
                binding.textViewGrade.text = end
            }
        }
    }

    override fun onDialogDone(dialog: DialogInterface, id: Int, which: Int) {
        // Only the positive button of the leave dialog acts; cancel or dismiss does nothing.
        if (id == DIALOG_ID_LEAVE_CLASS && which == DialogInterface.BUTTON_POSITIVE) {
            launchUI {
                withIO { OneAPI.service.deleteParentAssociationsById(mAssociationId) }
                // Runs only after the delete call has returned from withIO.
                finish()
            }
        }
    }

    companion object {

        private const val EXTRA_ASSOCIATION = "association"

        private const val DIALOG_ID_LEAVE_CLASS = 1

        fun createIntent(association: ParentAssociation): Intent =
            Intent(Edmodo.instance, ClassSettingsActivity::class.java)
                .putExtra(EXTRA_ASSOCIATION, association)
    }
}
