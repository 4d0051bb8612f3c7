/*
 * Lets the user write a reminder message and choose who gets it, then hands both back to the host
 * activity as a result. The timeline id, assignment and assignment groups arrive as arguments, the
 * latter two through CacheHelper, together with an initial array of selected ids. Tapping the
 * notify label opens SelectSendToActivity for a result, and the returned ids replace the selection
 * and refresh the count label and the send item. The send menu item is enabled and blue only while
 * at least one recipient is selected and the message is non-empty. sendReminder checks the same
 * condition before it sets the result and closes.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.MenuUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.util.constant.Code
import kotlinx.android.synthetic.main.fragment_send_reminder.*

class SendReminderFragment : BaseFragment() {
    private var timelineId = ""
    private var assignment: Assignment? = null
    // Groups forwarded to the recipient picker; null entries are dropped, and a missing argument
    // leaves the list empty.
    private var assignmentGroup: List<AssignmentGroup> = emptyList()
    // Ids of the chosen recipients; they drive the count label, the send state and the result, and
    // they are saved in onSaveInstanceState.
    private var selectedSender = longArrayOf()
    // Stays null until onPrepareOptionsMenu runs, so any earlier enable call leaves the item
    // untouched through the safe call.
    private var menuSendItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        timelineId = arguments?.getString(TIMELINE_ID).orEmpty()
        assignment = arguments?.let { CacheHelper.getParcelCache(it, ASSIGNMENT) }
        assignmentGroup = arguments?.let { CacheHelper.getParcelListCache<AssignmentGroup>(it, ASSIGNMENT_GROUP) }?.filterNotNull().orEmpty()
        // Saved state wins over arguments, so a recreated fragment keeps the picker's latest
        // choice instead of the initial one; with neither bundle present the selection is an empty
        // array.
        selectedSender = (savedInstanceState ?: arguments).orEmpty().getLongArray(REMINDER_SELECTED) ?: LongArray(0)
    }

    override fun getLayoutId(): Int = R.layout.fragment_send_reminder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the count for the selection restored in onCreate before the user can open the
        // picker.
        syncNotifyText()
        tvNotify.setOnClickListener(2000) {
            showSelectSendTo()
        }

        tvAssignmentTitle.text = assignment?.title
        tvAssignmentDue.text = getString(R.string.assignment_due_to, DateUtil.getUSDateTimeString(assignment?.dueAt))

        // Puts the cursor after any text already in the field.
        etReminderText.setSelection(etReminderText.text.length)
        etReminderText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Recomputes the send state on every edit; for example, clearing the text disables
            // send even when recipients are selected.
            override fun afterTextChanged(s: Editable?) {
                checkSendMenuEnable()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.send_reminder_fragment_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The item is captured here and synced at once, because text edits may have run the check
        // before the menu existed.
        menuSendItem = menu.findItem(R.id.mnuSend)
        checkSendMenuEnable()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnuSend -> {
                LogUtil.d { "SendReminderFragment#onOptionsItemSelected()" }
                sendReminder()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLongArray(REMINDER_SELECTED, selectedSender)
        super.onSaveInstanceState(outState)
    }

    override fun getTitle(): CharSequence = getString(R.string.assignment_send_reminder)

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.showBackButton()
    }

    private fun checkSendMenuEnable() {
        // With two ids selected and an empty message, canSend is false, so the item is grey and
        // disabled; typing one character makes it true.
        val canSend = selectedSender.isNotEmpty() && etReminderText.text.toString().isNotEmpty()
        val color = if (canSend) ContextCompat.getColor(requireContext(), R.color.core_blue2_dark) else Color.GRAY
        MenuUtil.setMenuItemColor(menuSendItem, color)
        menuSendItem?.isEnabled = canSend
    }

    private fun sendReminder() {
        // The condition is rechecked at send time; when it fails nothing happens and the screen
        // stays open.
        val canSend = selectedSender.isNotEmpty() && etReminderText.text.toString().isNotEmpty()
        if (canSend) {
            val intent = Intent().apply {
                putExtra(REMINDER_SELECTED, selectedSender)
                putExtra(REMINDER_TEXT, etReminderText.text.toString())
            }
            // The caller reads the result under REMINDER_SELECTED and REMINDER_TEXT, the same keys
            // used for arguments and saved state.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun showSelectSendTo() {
        val intent = SelectSendToActivity.createIntent(assignmentGroup, selectedSender)
        // 908: request code for picking reminder recipients
        startActivityForResult(intent, Code.ASSIGNMENT_SELECT_REMINDER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            Code.ASSIGNMENT_SELECT_REMINDER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null intent or a missing extra leaves the current selection as it was.
                    val selectList = data?.getLongArrayExtra(REMINDER_SELECTED)
                    selectList?.let {
                        selectedSender = it
                        syncNotifyText()
                        // Update send enable state
                        checkSendMenuEnable()
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun syncNotifyText() {
        // The plural form follows the selection size, so zero and three selected ids pick
        // different wordings.
        tvNotify.text = Edmodo.getQuantityString(R.plurals.x_reminder_message_count, selectedSender.size)
    }

    companion object {
        const val TIMELINE_ID = "timeline_id"
        const val ASSIGNMENT = "assignment"
        const val ASSIGNMENT_GROUP = "assignment_group"
        const val REMINDER_SELECTED = "reminder_selected"
        const val REMINDER_TEXT = "reminder_text"

        /**
         * The assignment and groups go through CacheHelper, not plain bundle puts, and onCreate
         * reads them back with the same helper and keys.
         */
        fun newInstance(
            timelineId: String?,
            assignment: Assignment?,
            assignmentGroup: List<AssignmentGroup>,
            selectedReminder: LongArray
        ): SendReminderFragment = SendReminderFragment().applyArguments {
            putString(TIMELINE_ID, timelineId)
            CacheHelper.putParcelCache(this, this, ASSIGNMENT, assignment)
            putLongArray(REMINDER_SELECTED, selectedReminder)
            CacheHelper.putParcelListCache(this, this, ASSIGNMENT_GROUP, assignmentGroup)
        }
    }
}
