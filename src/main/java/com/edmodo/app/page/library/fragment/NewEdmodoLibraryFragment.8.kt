/*
 * Fetches a quiz and the lists that go with it, then opens the quiz-assignment screen with them.
 * startAssignQuiz awaits each deferred fetch one after another while a wait indicator shows, and
 * it always hides the indicator at the end. The quiz grade list is cached in a field and reused.
 */
package com.edmodo.app.page.library.fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizGrade
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.attachment.AttachOperationCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.AssignQuizActivity
import com.edmodo.app.page.library.view.NewLibraryItemViewHolder
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import kotlinx.coroutines.Deferred

class NewEdmodoLibraryFragment : BasePagedFragment2(), GroupInitFABListener,
    LibraryAddFileBottomSheetFragment.LibraryAddFileListener,
    NewLibraryItemViewHolder.LibraryItemViewHolderListener, AttachmentManager.AttachmentManagerListener,
    AttachOperationCallback, SketchTrackingUtil.SketchInitiator {

    /**
     * Stays null until getGradesDefAsync stores a fetched list, which later calls then return
     * without a network request.
     */
    private var quizGradeList: List<QuizGrade>? = null

    /**
     * A NetworkError raised while awaiting shows the general error toast instead of opening the
     * screen.
     */
    private fun startAssignQuiz(quizContent: QuizContent) {
        launchUI {
            showWaitIndicator(true)

            try {
                // A null deferred gives null content here, so the activity is not started.
                val content = getQuizContentDefAsync(quizContent.id)?.await()
                val grades = getGradesDefAsync()?.await()
                val subjects = getSubjectsDefAsync()?.await()
                val labels = getLabelsDefAsync()?.await()

                // Only the quiz content must be non-null; grades, subjects and labels are passed
                // along even when they are null.
                content?.run {
                    ActivityUtil.startActivity(
                        this@NewEdmodoLibraryFragment.getFragment(),
                        AssignQuizActivity.createIntent(
                            this,
                            grades,
                            subjects,
                            labels
                        )
                    )
                }
            } catch (e: NetworkError) {
                ToastUtil.showShort(R.string.error_general)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * A NetworkError caught here shows its own toast and returns null, which startAssignQuiz
     * treats as having no content.
     */
    private suspend fun getQuizContentDefAsync(quizContentId: Long): Deferred<QuizContent>? {
        return try {
            asyncIO { OneAPI.service.getQuiz(quizContentId) }
        } catch (e: NetworkError) {
            NetworkErrorHandler.showToast(e)
            null
        }
    }

    /**
     * Returns null if a NetworkError is caught here, and the caller then passes null grades to the
     * screen.
     */
    private suspend fun getGradesDefAsync(): Deferred<List<QuizGrade>?>? {
        return try {
            asyncIO {
                // Grades are loaded once and then reused.
                if (quizGradeList == null) {
                    quizGradeList = OneAPI.service.getQuizGradeList()
                }
                quizGradeList
            }
        } catch (e: NetworkError) {
            null
        }
    }

}
