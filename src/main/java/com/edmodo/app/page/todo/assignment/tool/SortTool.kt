/*
 * Comparators for the Sort orders of assignment users. Names compare case-insensitively. Grades
 * compare by score over total (the plain score when the total is not a number); users without a
 * graded score come last in both grade orders, and equal grades fall back to the name.
 */
package com.edmodo.app.page.todo.assignment.tool

import com.edmodo.app.page.todo.assignment.data.AssignmentUser

object SortTool {

    val nameAsc: Comparator<AssignmentUser> =
        Comparator { a, b -> String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name) }

    val nameDesc: Comparator<AssignmentUser> = nameAsc.reversed()

    val gradeAsc: Comparator<AssignmentUser> = gradeComparator(false)

    val gradeDesc: Comparator<AssignmentUser> = gradeComparator(true)

    /**
     * Example: 8/10 gives 0.8 and 45/50 gives 0.9; an ungraded user or a score like "A" gives null.
     */
    private fun gradeValue(user: AssignmentUser): Double? {
        val grade = user.grade?.takeIf { it.isGraded() } ?: return null
        val score = grade.gradeScore?.trim()?.toDoubleOrNull() ?: return null
        val total = grade.gradeTotal?.trim()?.toDoubleOrNull()
        return if (total != null && total > 0) score / total else score
    }

    private fun gradeComparator(descending: Boolean) = Comparator<AssignmentUser> { a, b ->
        val va = gradeValue(a)
        val vb = gradeValue(b)
        when {
            va == null && vb == null -> nameAsc.compare(a, b)
            va == null -> 1
            vb == null -> -1
            else -> {
                val byGrade = if (descending) vb.compareTo(va) else va.compareTo(vb)
                if (byGrade != 0) byGrade else nameAsc.compare(a, b)
            }
        }
    }
}
