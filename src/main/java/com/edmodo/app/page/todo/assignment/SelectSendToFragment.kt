/*
 * Shows assignment groups in a vertical list and keeps the set of selected ids, which it hands
 * back when the user presses back. Arguments carry the groups, stored through CacheHelper, and the
 * first selection as a long array. onCreate loads both and onViewCreated submits them to the
 * adapter. onSaveInstanceState keeps the current selection across recreation. onKeyDown returns it
 * to the caller as RESULT_OK.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showBackButton
import com.edmodo.app.page.todo.assignment.adapter.AssignmentSelectGroupAdapter
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.kotlin.applyArguments
import kotlinx.android.synthetic.main.fragment_select_send_to.*

class SelectSendToFragment : BaseFragment(), OnKeyDownListener {

    companion object {
        /**
         * The activities use these keys, or the same literal strings, so a rename must be made
         * everywhere.
         */
        const val ASSIGNMENT_GROUP = "assignment_group"
        const val REMINDER_SELECTED = "reminder_selected"

        fun newInstance(assignmentGroup: List<AssignmentGroup>?, selectedReminder: LongArray?): SelectSendToFragment {
            val target = SelectSendToFragment().applyArguments {
                putLongArray(REMINDER_SELECTED, selectedReminder)
                CacheHelper.putParcelListCache(this, this, ASSIGNMENT_GROUP, assignmentGroup)
            }
            return target
        }
    }

    private var assignmentGroup: List<AssignmentGroup> = emptyList()

    // A set, so repeated ids collapse: an incoming array [5, 5, 7] becomes {5, 7}.
    private var selectedSender: HashSet<Long> = HashSet()

    private val adapter = AssignmentSelectGroupAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Groups are always read again from the arguments, not from saved state; missing arguments
        // give an empty list and null entries are dropped.
        assignmentGroup = arguments?.let { CacheHelper.getParcelListCache<AssignmentGroup>(it, ASSIGNMENT_GROUP) }?.filterNotNull() ?: listOf()
        // Saved state comes first, so after recreation the selection that was saved wins over the
        // one first passed in.
        val state = savedInstanceState ?: arguments
        selectedSender = state?.getLongArray(REMINDER_SELECTED)?.toHashSet() ?: HashSet()
    }

    override fun getLayoutId(): Int = R.layout.fragment_select_send_to

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvGroupList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvGroupList.adapter = adapter
        // The same set instance held in selectedSender is handed to the adapter.
        adapter.submit(assignmentGroup, selectedSender)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so that the next onCreate finds the current selection under the
        // same key.
        outState.putLongArray(REMINDER_SELECTED, selectedSender.toLongArray())
        super.onSaveInstanceState(outState)
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.assignment_select_send_to)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent().apply {
                // The order of ids in the array follows the HashSet's iteration order, not the
                // order in which they were picked.
                putExtra(REMINDER_SELECTED, selectedSender.toLongArray())
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
            // Returning true marks the back press as handled; any other key returns false and gets
            // the default handling.
            true
    } else false

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity<*>)?.showBackButton()
    }
}
