/*
 * Shows the settings screen for one linked student and lets the parent act on that link. onCreate
 * reads a Relationship from the intent and fills the title, username and name fields from its
 * student. It wires three buttons: two start other screens with that student, and the third opens
 * a confirmation dialog. The dialog's answer comes back through onDialogDone, which deletes the
 * relationship using the id saved in onCreate and then closes the screen.
 */
package com.edmodo.app.page.profile.settings

import android.content.Intent
import android.os.Bundle
import android.content.DialogInterface
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityStudentSettingsBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Relationship
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.parents.InviteAnotherParentActivity
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class StudentSettingsActivity : BaseActivity<ActivityStudentSettingsBinding>(),
    SimpleDialogFragment.OnDialogDoneListener {
    /**
     * Kept from onCreate because onDialogDone receives only dialog ids and must still know which
     * relationship to delete; stays null when the intent has no Relationship.
     */
    private var mRelationshipId: String? = null

    override fun createBinding(): ActivityStudentSettingsBinding {
        return ActivityStudentSettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()

        // Each value below is reached through safe calls, so a missing extra or student leaves the
        // title and fields null instead of throwing.
        val relationship = intent?.getParcelableExtra<Relationship>(EXTRA_RELATIONSHIP)
        val student = relationship?.student
        val username = student?.username
        val name = student?.name
        val firstName = student?.firstName
        val lastName = student?.lastName

        if (relationship != null) mRelationshipId = relationship.id

        title = name
        val user = student

        binding.apply {
            inviteAnotherParent.setOnClickListener {
                startActivity(
                    InviteAnotherParentActivity.createIntent(
                        user
                    )
                )
            }
            kidsPasswordReset.setOnClickListener {
                startActivity(
                    ResetStudentPasswordActivity.createIntent(
                        user
                    )
                )
            }
            // The dialog is tagged with DIALOG_ID_UNLINK_STUDENT and reports to this activity,
            // which is how onDialogDone recognises it.
            unlinkChild.setOnClickListener {
                SimpleDialogFragment.newInstance(DIALOG_ID_UNLINK_STUDENT)
                    .setTitle(R.string.unlink_student)
                    .setMessage(R.string.unlink_student_confirm)
                    .setPositiveButton(R.string.unlink_student)
                    .setNegativeButton(R.string.cancel)
                    .setOnDialogDoneListener(this@StudentSettingsActivity)
                    .showOnResume(this@StudentSettingsActivity)
            }
            textviewStudentUsername.text = username
            // The `this.` prefix is needed because the local vals firstName and lastName shadow
            // the binding's views inside apply.
            this.firstName.text = firstName
            this.lastName.text = lastName
        }
    }

    override fun onDialogDone(dialog: DialogInterface, id: Int, which: Int) {
        // Only the positive button of the unlink dialog acts; cancel, or a callback from any other
        // dialog id, does nothing.
        if (id == DIALOG_ID_UNLINK_STUDENT && which == DialogInterface.BUTTON_POSITIVE) {
            // Unlink student.
            launchUI {
                withIO { OneAPI.service.deleteRelationshipById(mRelationshipId) }
                // finish runs after withIO returns, so the screen closes only once the delete call
                // has completed.
                finish()
            }
        }
    }

    companion object {
        private const val DIALOG_ID_UNLINK_STUDENT = 1

        private const val EXTRA_RELATIONSHIP = "relationship"

        /**
         * Creates intent for starting [StudentSettingsActivity].
         *
         * @param relationship The [Relationship].
         * @return The intent.
         */
        fun createIntent(relationship: Relationship): Intent {
            val intent = Intent(Edmodo.instance, StudentSettingsActivity::class.java)
            // The Relationship is stored under EXTRA_RELATIONSHIP, the same key onCreate reads.
            intent.putExtra(EXTRA_RELATIONSHIP, relationship)

            return intent
        }
    }
}
