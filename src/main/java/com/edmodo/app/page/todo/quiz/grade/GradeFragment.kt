/*
 * Lets a user view, enter or change one recipient's grade and total, then returns the saved grade
 * to the host as an activity result. The recipient is read in onCreate from the
 * "assignment_recipient" entry, taken from the saved state or the arguments. It has to be in place
 * before onViewCreated fills the two fields. Saving starts from the menu: the input is checked,
 * the grades service is called on IO inside a UI coroutine, and a wait indicator stays up until
 * the call ends either way.
 */
package com.edmodo.app.page.todo.quiz.grade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorUtil
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.GradesService
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.net.HttpURLConnection

/**
 * GradeFragment is where a recipient's grade and total for an assignment can be viewed,
 * entered or updated.
 *
 */
class GradeFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_grade
    }

    /**
     * Null until onCreate reads the bundle. If it is still null, the fields stay empty and saving
     * quietly does nothing.
     */
    private var mAssignmentRecipient: AssignmentRecipient? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields are filled only when the recipient already carries a grade; otherwise they
        // start empty.
        val grade = mAssignmentRecipient?.grade
        if (grade != null) {
            view.findViewById<EditText>(R.id.editTextGrade)?.setText(grade.gradeScore)
            view.findViewById<EditText>(R.id.editTextTotal)?.setText(grade.gradeTotal)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.grading_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnuSaveGrading) {
            gradeAssignment()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun getTitle(): String {
        return getString(R.string.grade)
    }

    private fun gradeAssignment() {
        val gradeScore = view?.findViewById<EditText>(R.id.editTextGrade)?.text?.toString()
        // Only the score must be present. An empty or missing total passes, because isNegative
        // returns false for null or empty text.
        if (gradeScore.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.grade_empty_message)
            return
        }

        if (isNegative(gradeScore)) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative)
            return
        }

        val gradeTotal = view?.findViewById<EditText>(R.id.editTextTotal)?.text?.toString()
        if (isNegative(gradeTotal)) {
            ToastUtil.showLong(R.string.grade_cannot_be_negative)
            return
        }

        // This is checked only after the input, so a bad entry still shows its toast even without
        // a recipient.
        val assignmentRecipient = mAssignmentRecipient ?: return
        launchUI {
            showWaitIndicator(true)

            try {
                val grade = withIO {
                    (OneAPI.service as GradesService).createAssignmentGrade(
                            assignmentRecipient.assignmentId,
                            assignmentRecipient.recipientOrSubmitterId,
                            gradeScore,
                            gradeTotal)
                }
                // The returned grade goes back under "grade" with RESULT_OK, and the screen closes
                // only after the call succeeds.
                val resultIntent = Intent()
                resultIntent.putExtra("grade", grade)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } catch (e: NetworkError) {
                // On HTTP 400 the server's error list is searched for two exact phrases, score
                // limit first. Any other status or message shows the generic grading error.
                val errorMessage =
                        if (e.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                            val errors = NetworkErrorUtil.getErrors(e)
                            when {
                                errors?.contains("Grade score over limit") == true -> {
                                    R.string.grade_score_over_limit
                                }
                                errors?.contains("Grade total over limit") == true -> {
                                    R.string.grade_total_over_limit
                                }
                                else -> {
                                    R.string.grading_error
                                }
                            }
                        } else R.string.grading_error
                ToastUtil.showShort(errorMessage)
            } finally {
                // Runs on success and on failure alike, so the indicator never stays stuck.
                hideWaitIndicator()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true)

        // Saved state wins over the arguments, so a recreated fragment keeps the recipient it had
        // before.
        val bundle = savedInstanceState ?: arguments
        bundle?.run {
            mAssignmentRecipient = getParcelable("assignment_recipient")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key as newInstance, so onCreate finds the recipient either way.
        outState.putParcelable("assignment_recipient", mAssignmentRecipient)
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(assignmentRecipient: AssignmentRecipient) = GradeFragment().applyArguments {
            putParcelable("assignment_recipient", assignmentRecipient)
        }

        /**
         * Gives true when the text parses as a Long or a Double below zero. For example, "-3" is
         * caught by the Long check, and "-0.5" fails as a Long but is caught as a Double. "-0",
         * non-numeric text and null all give false.
         */
        fun isNegative(num: String?): Boolean {
            return num?.toLongOrNull() != null && num.toLong() < 0 ||
                    num?.toDoubleOrNull() != null && num.toDouble() < 0
        }
    }
}
