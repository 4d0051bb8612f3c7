/*
 * Extends the shared timeline detail content with a submission row and a separate grade container
 * for the parent view. setGrade always reveals the submission row and forwards its tap to the
 * given listener. The grade container and the inherited grade text views appear only when a grade
 * exists and showScore is true.
 */
package com.edmodo.app.page.todo

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.grades.Grade

class ParentsTimelineDetailContent(view: View): TimelineDetailContent(view){

    /**
     * These two views are non-null, so construction throws if the layout lacks either; llGrade may
     * be absent.
     */
    private val mLlSubmission: LinearLayout = view.findViewById(R.id.llSubmission)
    private val mTvViewSubmission: TextView = view.findViewById(R.id.tvViewSubmission)
    // Grades
    private val mLlGrade: LinearLayout? = view.findViewById(R.id.llGrade)


    fun setGrade(showScore: Boolean, grade: Grade?, listener: ClickViewSubmissionListener?) {
        mLlSubmission.setVisibility(View.VISIBLE)
        // Each call replaces the previous click listener; with a null listener the tap does
        // nothing.
        mTvViewSubmission.setOnClickListener{
            listener?.onClick()
        }
        mLlGrade?.setVisibility(if (grade != null && showScore) {View.VISIBLE} else {View.GONE})

        if (grade != null && showScore) {
            mGradeTextView?.setVisibility(View.VISIBLE)
            mGradeTitleTextView?.setVisibility(View.VISIBLE)
            mGradeTitleTextView?.setText(R.string.grade_title)
            // Score and total are passed to the x_by_y string in that order, e.g. 8 and 10.
            mGradeTextView?.setText(Edmodo.getStringById(R.string.x_by_y, grade.gradeScore, grade.gradeTotal))
        } else {
            mGradeTextView?.setVisibility(View.GONE)
            mGradeTitleTextView?.setVisibility(View.GONE)
        }
    }

    interface ClickViewSubmissionListener {
        fun onClick()
    }


}
