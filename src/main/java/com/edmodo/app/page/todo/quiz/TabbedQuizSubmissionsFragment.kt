/*
 * Shows two swipeable tabs listing a quiz's submissions: the first for those who have submitted
 * and the second for those who have not. A factory stores the quiz plus either a group or a user
 * list in the arguments through CacheHelper. onCreate reads them back into fields, and the inner
 * pager adapter hands those fields to each tab's fragment.
 */
package com.edmodo.app.page.todo.quiz

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments

class TabbedQuizSubmissionsFragment : SwipeableTabsFragment<TabbedQuizSubmissionsFragment.QuizSubmissionsPagerAdapter>() {

    /**
     * Set only in onCreate from the arguments, and stays null when its key was never stored.
     */
    private var mQuiz: Quiz? = null
    private var mGroup: Group? = null
    private var mUsers: List<User>? = null

    /**
     * Null when there is no quiz or its id is 0, so a quiz with id 42 yields "quiz-grade/42".
     */
    override fun getPath(): String? =
        mQuiz?.takeIf { it.id != 0L }?.let { "quiz-grade/${mQuiz?.id}" }

    override fun createPagerAdapter(): QuizSubmissionsPagerAdapter = QuizSubmissionsPagerAdapter(childFragmentManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mQuiz = CacheHelper.getParcelCache(it, ARG_QUIZ)
            mGroup = CacheHelper.getParcelCache(it, ARG_GROUP)
            mUsers = CacheHelper.getParcelListCache(it, ARG_USERS)
        }
    }

    /**
     * This is an inner class so it can read the host's fields. A non-null group always wins over
     * the user list.
     */
    inner class QuizSubmissionsPagerAdapter(fm : FragmentManager) : RegisteredFragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Position 0 builds the submitted tab, and every other position builds the
            // non-submitted tab. With getCount fixed at two, that other position is only 1.
            return if (position == 0) {
                if (mGroup != null) {
                    SubmittedQuizSubmissionsFragment.newInstance(mQuiz, mGroup)
                } else {
                    SubmittedQuizSubmissionsFragment.newInstance(mQuiz, mUsers)
                }
            } else {
                if (mGroup != null) {
                    NonSubmittedQuizSubmissionsFragment.newInstance(mQuiz, mGroup)
                } else {
                    NonSubmittedQuizSubmissionsFragment.newInstance(mQuiz, mUsers)
                }
            }
        }

        /**
         * Titles follow the same position split as getItem, so the two methods must change
         * together.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) {
                Edmodo.getStringById(R.string.submitted_quizzes)
            } else {
                Edmodo.getStringById(R.string.need_to_submit)
            }
        }

        override fun getCount(): Int = 2
    }

    companion object {
        private val ARG_QUIZ = "quiz"
        private val ARG_GROUP = "group"
        private val ARG_USERS = "users"

        @JvmStatic
        fun newInstance(quiz: Quiz?, group: Group?) = TabbedQuizSubmissionsFragment().applyArguments {
            CacheHelper.putParcelCache(this, it, ARG_QUIZ, quiz)
            CacheHelper.putParcelCache(this, it, ARG_GROUP, group)
        }

        @JvmStatic
        fun newInstance(quiz: Quiz?, users: List<User>) = TabbedQuizSubmissionsFragment().applyArguments {
            CacheHelper.putParcelCache(this, it, ARG_QUIZ, quiz)
            CacheHelper.putParcelListCache(this, it, ARG_USERS, users)
        }
    }
}
