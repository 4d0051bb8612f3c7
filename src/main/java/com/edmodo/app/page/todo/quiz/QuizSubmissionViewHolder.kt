/*
 * Binds one row of the quiz submissions list, showing an avatar or icon, a name and a status line.
 * Callers pick one set method per bind: setSubmission and setUserSubmission derive the status from
 * a submission, setUser always shows not turned in, and setRecipient shows a group icon with no
 * status. Clicks on the root view are forwarded to the optional listener, and only setSubmission
 * and setRecipient install one. The four child views are looked up once at construction, so the
 * inflated layout must contain all their ids.
 */
package com.edmodo.app.page.todo.quiz

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.ui.util.ImageUtil

/**
 * JvmOverloads lets Java callers build a holder from the view alone, leaving the listener null so
 * clicks do nothing.
 */
class QuizSubmissionViewHolder @JvmOverloads constructor(
    view: View,
    private val mListener: QuizSubmissionViewHolderListener? = null
) : RecyclerView.ViewHolder(view) {

    private val mRootView: View = view.findViewById(R.id.rootView)
    private val mProfilePicImageView: ImageView = view.findViewById(R.id.imageviewProfilePic)
    private val mNameTextView: TextView = view.findViewById(R.id.textviewName)
    private val mStatusTextView: TextView = view.findViewById(R.id.textviewStatus)

    fun setSubmission(quizSubmission: QuizSubmission) {

        // Removes any color filter on the reused image view before the avatar is loaded into it.
        mProfilePicImageView.clearColorFilter()
        val user = quizSubmission.creator
        // With no creator, the name and avatar keep whatever this reused view showed before; only
        // the status is updated.
        if (user != null) {
            ImageUtil.loadImage(
                mProfilePicImageView.context,
                user.smallAvatar,
                R.drawable.default_profile_pic,
                ImageView.ScaleType.FIT_CENTER,
                mProfilePicImageView
            )
            mNameTextView.setText(user.formalName)
        }
        mStatusTextView.setText(getSubmissionStatus(quizSubmission))

        // The lambda captures this submission, so a reused holder reports the one from its latest
        // bind; a null listener makes the click a no-op.
        mRootView.setOnClickListener { mListener?.onQuizSubmissionClick(quizSubmission) }
    }

    fun setUser(user: User) {

        // Load user's profile picture
        mProfilePicImageView.clearColorFilter()
        ImageUtil.loadImage(
            mProfilePicImageView.context,
            user.smallAvatar,
            R.drawable.default_profile_pic,
            ImageView.ScaleType.FIT_CENTER,
            mProfilePicImageView
        )

        mNameTextView.setText(user.formalName)
        mStatusTextView.setText(R.string.not_turned_in)
        // Drops any click listener left by an earlier bind of this reused holder.
        mRootView.setOnClickListener(null)
    }

    /**
     * Unlike setUser, this takes a nullable submission and shows not turned in when it is null,
     * via getSubmissionStatus; no click listener is set.
     */
    fun setUserSubmission(user: User, submission: QuizSubmission?) {

        // Load user's profile picture
        mProfilePicImageView.clearColorFilter()
        ImageUtil.loadImage(
            mProfilePicImageView.context,
            user.smallAvatar,
            R.drawable.default_profile_pic,
            ImageView.ScaleType.FIT_CENTER,
            mProfilePicImageView
        )

        mNameTextView.setText(user.formalName)
        mStatusTextView.setText(getSubmissionStatus(submission))
    }

    fun setRecipient(group: Group) {

        mNameTextView.setText(group.name)
        // Passing null clears any status text left by an earlier bind.
        mStatusTextView.setText(null)

        // A group id of -1 stands for a single user rather than a class
        val resId = if (group.id == -1L) R.drawable.ic_person_black_48dp
        else R.drawable.ic_group_black_48dp
        val groupIconDrawable = ImageUtil.getTintedDrawable(
            mProfilePicImageView.context, resId,
            R.color.core_blue
        )
        mProfilePicImageView.setImageDrawable(groupIconDrawable)

        mRootView.setOnClickListener { mListener?.onGroupRecipientClick(group) }
    }

    /**
     * Maps a submission status code to a string resource: 2 or 3 gives not_graded, 1 gives
     * in_progress, 4 gives graded, and null or any other code gives not_turned_in; for example,
     * status 3 shows not_graded.
     */
    private fun getSubmissionStatus(submission: QuizSubmission?): Int {
        if (submission != null) {
            when (submission.status) {
                2, 3 -> return R.string.not_graded
                1 -> return R.string.in_progress
                4 -> return R.string.graded
            }
        }
        return R.string.not_turned_in
    }

    companion object {
        val LAYOUT_ID = R.layout.quiz_submission_item
    }

    /**
     * Implemented by the adapter's owner; the holder calls it only from root view clicks.
     */
    interface QuizSubmissionViewHolderListener {

        fun onQuizSubmissionClick(quizSubmission: QuizSubmission?)

        fun onGroupRecipientClick(group: Group?)
    }
}
