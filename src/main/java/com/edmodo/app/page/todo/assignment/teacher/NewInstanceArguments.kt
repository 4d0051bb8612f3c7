/*
 * Writes the assignment detail fragment's start-up values into a Bundle under fixed string keys.
 * As a function type, an instance can be passed wherever a (Bundle, fragment) setup step is
 * expected.
 */
package com.edmodo.app.page.todo.assignment.teacher

import android.os.Bundle
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.util.cache.CacheHelper

class NewInstanceArguments(
    private val assignmentId: Long,
    private val assignmentGroups: List<AssignmentGroup>,
    private val selectedAssignmentGroupIndex: Int,
    private val selectedSubmitterIndexInGroup: Int,
    private val selectedTab: Int,
    private val wantToGrade: Boolean,
    private val fromPage: String?
) : (Bundle, AssignmentDetailTeacherFragment) -> Unit {

    /**
     * Each value goes under its own key, and a reader must use these exact strings to get it back.
     */
    override fun invoke(args: Bundle, fragment: AssignmentDetailTeacherFragment) {
        args.putLong(
            "assignment_id",
            assignmentId
        )

        // The group list is stored through CacheHelper instead of a plain put, with args passed as
        // both of its first two parameters.
        CacheHelper.putParcelListCache(
            args,
            args,
            "assignment_groups",
            assignmentGroups
        )

        args.putInt(
            "selected_group_position",
            selectedAssignmentGroupIndex
        )

        args.putInt(
            "selected_submitter_position_in_group",
            selectedSubmitterIndexInGroup
        )

        args.putInt(
            "selected_tab",
            selectedTab
        )

        args.putBoolean(
            "want_to_grade",
            wantToGrade
        )

        // fromPage may be null, and putString stores the null as is.
        args.putString(
            "from_page",
            fromPage
        )
    }
}
