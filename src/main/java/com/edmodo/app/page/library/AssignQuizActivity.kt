/*
 * Carries one quiz and its grade, subject and label lists into AssignQuizFragment. createIntent
 * stores each value under its own key, and createMainContentFragment reads the same four keys
 * back, so renaming a key on one side means renaming it on the other. Any of the four values may
 * be null, and each is passed on without a check.
 */
package com.edmodo.app.page.library

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.databinding.AssignQuizActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizGrade
import com.edmodo.app.model.datastructure.quizzes.QuizLabel
import com.edmodo.app.model.datastructure.quizzes.QuizSubject
import com.edmodo.app.page.library.fragment.AssignQuizFragment
import java.io.Serializable

class AssignQuizActivity : BaseActivity<AssignQuizActivityBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        title = ""
    }
    
    override fun createMainContentFragment(): Fragment {
        // An extra that was never set comes back as null here and reaches newInstance as null. The
        // fragment therefore has to handle a missing quiz or missing lists itself.
        val quizContent =
            intent.getParcelableExtra<QuizContent>("quiz_content")
        val quizGrades =
            intent.getParcelableArrayListExtra<QuizGrade>("edmodo_library_quiz_grades")
        val quizSubjects =
            intent.getParcelableArrayListExtra<QuizSubject>("edmodo_library_quiz_subjects")
        val quizLabels =
            intent.getParcelableArrayListExtra<QuizLabel>("edmodo_library_quiz_labels")
        
        return AssignQuizFragment.newInstance(
            quizContent,
            quizGrades,
            quizSubjects,
            quizLabels
        )
    }
    
    override fun createBinding(): AssignQuizActivityBinding {
        return AssignQuizActivityBinding.inflate(layoutInflater)
    }
    
    companion object {
        fun createIntent(
            item: QuizContent?,
            quizGradeList: List<QuizGrade>?,
            quizSubjectList: List<QuizSubject>?,
            quizLabelList: List<QuizLabel>?
        ): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignQuizActivity::class.java)
            intent.putExtra("quiz_content", item)
            intent.putExtra(
                "edmodo_library_quiz_grades",
                quizGradeList?.let { ArrayList(it) } as Serializable?
            )
            intent.putExtra(
                "edmodo_library_quiz_subjects",
                quizSubjectList?.let { ArrayList(it) } as Serializable?
            )
            intent.putExtra(
                "edmodo_library_quiz_labels",
                quizLabelList?.let { ArrayList(it) } as Serializable?
            )
            return intent
        }
    }
}
