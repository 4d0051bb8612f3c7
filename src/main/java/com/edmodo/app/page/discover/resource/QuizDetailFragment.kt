/*
 * Shows a quiz resource's detail page. getInitData fetches the resource and then its quiz content
 * on IO coroutines. onInitDataAvailable passes both to the adapter as a header item and sets up
 * the save button. setSaveState and doSaveToLibrary call each other: saving marks the button as
 * saved first and reverts it if the request fails.
 */
package com.edmodo.app.page.discover.resource

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.createDetailPageLink
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.discover2.detail.resource.QuizDetailAdapter
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.fragment_discover_resource_detail.*

class QuizDetailFragment : BaseResourceDetailFragment<QuizDetailData, QuizDetailAdapter>() {

    companion object {
        @JvmStatic
        fun newInstance(resourceId: Long, deepLinkUrl: String?, savedToLibrary: Boolean = false) =
            QuizDetailFragment().applyArguments {
                putLong("resource_id", resourceId)
                putString("deep_link_url", deepLinkUrl)
                putBoolean("saved_to_library", savedToLibrary)
            }
    }

    override fun getLayoutId(): Int = R.layout.fragment_discover_resource_detail

    override fun getTitle(): String = getString(R.string.quiz_details)

    override fun createAdapter(): QuizDetailAdapter = QuizDetailAdapter(this)

    override suspend fun getInitData(): QuizDetailData {
        val discoverResourceDef = asyncIO { getSingleResource() }
        val quizContentDef = asyncIO {
            // Waits for the resource fetch to finish. If the resource is null or its id is not a
            // whole number ("abc" gives null from toLongOrNull), no request is made and
            // quizContent stays null.
            discoverResourceDef.await()?.edmodoResourceId?.toLongOrNull()?.let { id ->
                OneAPI.service.getQuizContentById(id)
            }
        }

        val resource = discoverResourceDef.await()
        val quizContent = quizContentDef.await()

        return QuizDetailData(resource, quizContent)
    }

    override suspend fun onInitDataAvailable(initData: QuizDetailData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        // view type of the quiz header item
        adapter.addHeaderItem(2003, initData)
        // A missing resource or a null savedToLibrary counts as unsaved, so the button stays
        // enabled.
        setSaveState(initData.discoverResource?.savedToLibrary == true)
        trackDetailPageDisplay()
    }

    override fun getActionTypeList(): List<Int> {
        // Only teachers get an action; everyone else gets an empty list.
        return if (AppSession.isTeacher()) listOf(3) else emptyList()
    }

    override fun onPreviewQuizClick(quizContent: QuizContent) {
        AttachmentsUtil.showAttachment(
            activity,
            quizContent,
            1
        )
    }

    private fun setSaveState(isSavedToLibrary: Boolean) {
        if (isSavedToLibrary) {
            btnContentAction.setText(R.string.saved)
            btnContentAction.isEnabled = false
        } else {
            btnContentAction.setText(R.string.save_quiz)
            btnContentAction.isEnabled = true
            // The listener is only set when the resource is unsaved. When it is saved, the button
            // is disabled, so any listener set earlier cannot fire.
            btnContentAction.setOnClickListener {
                // If no link can be built from the resource, the click does nothing.
                initData?.discoverResource?.createDetailPageLink()?.let { link ->
                    doSaveToLibrary(link)
                }
            }
        }
    }

    private fun doSaveToLibrary(link: Link) {
        // Marks the button as saved and disables it before the request starts, so repeated taps
        // cannot send duplicate saves.
        setSaveState(true)
        launchUI {
            try {
                withIO {
                    OneAPI.service.createLinkLibraryItem(link)
                }
                // Keeps the held initData consistent with the successful save.
                initData?.discoverResource?.savedToLibrary = true
                notifyResourceSaved()

                trackDetailPageSave()
            } catch (e: NetworkError) {
                setSaveState(false)
                NetworkErrorHandler.showToast(e)
            }
        }
    }
}
