/*
 * Shows a teacher one assignment recipient's details as two swipeable tabs: submissions and
 * comments. newInstance stores the recipient in the arguments. onCreate reads it back, or reads
 * the saved copy after recreation, and onSaveInstanceState writes it again. onViewCreated then
 * gives it to a pager adapter, which builds one page fragment per tab, and the tab layout takes
 * its labels from that adapter.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.google.android.material.tabs.TabLayout

/**
 * Old Assignment detail page shown to the teacher.
 */
class OldAssignmentDetailTeacherFragment : BaseFragment() {

    companion object {

        /**
         * Create and configure a new instance of the fragment.
         *
         * @param assignmentRecipient the assignment recipient for the instance to display
         * @return new instance of this fragment configured with the specified arguments
         */
        @JvmStatic
        fun newInstance(assignmentRecipient: AssignmentRecipient?): OldAssignmentDetailTeacherFragment {
            return OldAssignmentDetailTeacherFragment().applyArguments {
                // The key must match the key read in onCreate and written in onSaveInstanceState.
                // A null recipient is stored as it is, so the page then shows the fallback title
                // and the tabs get zero ids.
                putParcelable("assignment_recipient", assignmentRecipient)
            }
        }
    }

    //-----------------------------------------------------------------------------------------
    // MODEL
    //-----------------------------------------------------------------------------------------

    private var mAssignmentRecipient: AssignmentRecipient? = null

    //-----------------------------------------------------------------------------------------
    // PROTECTED
    //-----------------------------------------------------------------------------------------

    override fun getLayoutId(): Int =
        R.layout.old_fragment_teacher_assignment_detail

    //-----------------------------------------------------------------------------------------
    // UI
    //-----------------------------------------------------------------------------------------

    override fun getTitle(): String =
        mAssignmentRecipient?.recipient?.formalName ?: getString(R.string.assignment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FlexibleSwipeableViewPager>(R.id.viewPager)?.apply {
            adapter =
                AssignmentDetailTeacherPagerAdapter(
                    childFragmentManager,
                    mAssignmentRecipient)
        }

        view.findViewById<TabLayout>(R.id.tabLayout)?.apply {
            // The tab layout reads its tab count and labels from the adapter set above, so the
            // pager must have its adapter before this call. The pager is looked up again by the
            // same id.
            setupWithViewPager(view.findViewById<FlexibleSwipeableViewPager>(R.id.viewPager))
        }
    }

    //-----------------------------------------------------------------------------------------
    // LIFECYCLE
    //-----------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.apply {
            // The saved state takes precedence over the arguments, so after recreation the saved
            // copy is used. If both bundles are null, the recipient stays null.
            mAssignmentRecipient = getParcelable("assignment_recipient")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            // The key is the same one onCreate reads, so the recipient survives recreation of the
            // fragment.
            putParcelable("assignment_recipient", mAssignmentRecipient)
        }
        super.onSaveInstanceState(outState)
    }

    //-----------------------------------------------------------------------------------------
    // ADAPTER
    //-----------------------------------------------------------------------------------------

    private class AssignmentDetailTeacherPagerAdapter constructor(
        fm: FragmentManager,
        private val assignmentRecipient: AssignmentRecipient?,
        private val mTitles: Array<String> = arrayOf(
            Edmodo.getStringById(R.string.submissions),
            Edmodo.getStringById(R.string.comments)
        )
    ) : RegisteredFragmentPagerAdapter(fm) {

        companion object {
            /**
             * These positions follow the order of mTitles: position 0 is labelled as submissions
             * and position 1 as comments.
             */
            private const val SUBMISSION = 0
            private const val COMMENTS = 1
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                SUBMISSION -> SubmissionDetailTeacherFragment.newInstance(assignmentRecipient)
                // If the recipient is null, or a field is missing, both ids are passed as 0. Any
                // position other than 0 also falls through to a comments page.
                COMMENTS -> StudentCommentsDetailFragment.newInstance(
                    assignmentRecipient?.assignmentId ?: 0,
                    assignmentRecipient?.recipientOrSubmitterId ?: 0,
                )
                else -> StudentCommentsDetailFragment.newInstance(
                    assignmentRecipient?.assignmentId ?: 0,
                    assignmentRecipient?.recipientOrSubmitterId ?: 0,
                )
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // getOrNull returns null for an index outside 0..1 instead of throwing, so an
            // unexpected position gets no title.
            return mTitles.getOrNull(position)
        }

        override fun getCount(): Int {
            // The count is fixed at 2. It must stay in step with the size of mTitles and with the
            // branches in getItem.
            return 2
        }
    }
}
