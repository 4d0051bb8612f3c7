/*
 * Hosts a single grading screen chosen from the launching intent's extras. The assignment
 * createIntent stores a recipient, which leads to GradeFragment. The quiz createIntent stores a
 * question id, an answer version and a total, which lead to QuizGradeFragment. The extra keys
 * written in createIntent must match the ones read in createMainContentFragment.
 */
package com.edmodo.app.page.todo.quiz.grade

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.page.todo.quiz.QuizGradeFragment

class GradeActivity : BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setClearHomeAsUpIndicator()
    }

    override fun createMainContentFragment(): Fragment {
        val assignmentRecipient = intent.getParcelableExtra<AssignmentRecipient?>("assignment_recipient")
        // The recipient's presence alone picks the assignment path, and any intent without one is
        // treated as a quiz grade.
        if (assignmentRecipient != null) {
            return GradeFragment.newInstance(assignmentRecipient)
        } else {
            // When these extras are missing, the reads fall back to 0, 0 and 0.0 instead of
            // failing.
            val quizQId = intent.getLongExtra("quiz_question_id", 0L)
            val version = intent.getIntExtra("quiz_answer_version", 0)
            val total = intent.getDoubleExtra("grade_total", 0.0)
            return QuizGradeFragment.newInstance(quizQId, total, version)
        }
    }

    companion object {
        /**
         * Create intent for assignment
         */
        fun createIntent(recipient: AssignmentRecipient?): Intent {
            val i = Intent(Edmodo.getInstance(), GradeActivity::class.java)
            i.putExtra("assignment_recipient", recipient)
            return i
        }

        /**
         * Create intent for quiz
         */
        fun createIntent(questionId: Long, totalGrade: Double, quizAnswerVersion: Int): Intent {
            val i = Intent(Edmodo.getInstance(), GradeActivity::class.java)
            i.putExtra("quiz_question_id", questionId)
            i.putExtra("quiz_answer_version", quizAnswerVersion)
            i.putExtra("grade_total", totalGrade)
            return i
        }
    }
}
