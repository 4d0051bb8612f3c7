package com.edmodo.app.page.library.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EditQuizFragmentBinding
import com.edmodo.app.base.BaseFragment2
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizGrade
import com.edmodo.app.model.datastructure.quizzes.QuizLabel
import com.edmodo.app.model.datastructure.quizzes.QuizSubject
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for one library quiz: it loads the quiz and its grade, subject and label choices, then
 * shows them either read-only (preview) or as an editable form. refreshData loads the data and
 * then calls showNormalView, which fills and wires the widgets. save sends the edited values,
 * posts an EditQuiz event and closes the screen.
 */
class EditQuizFragment : BaseFragment2<EditQuizFragmentBinding>() {
    /**
     * Quiz loaded in refreshData. It stays null until a load succeeds, and save does nothing while
     * it is null.
     */
    private var mQuizContent: QuizContent? = null
    private var mLibraryItem: EdmodoLibraryItem? = null
    /**
     * When true the screen is read-only, listens for EditQuiz events, and back closes it without
     * asking.
     */
    private var mIsPreview = false
    /**
     * Set only when the hosting activity implements EditQuizListener; otherwise no title is
     * reported after a preview loads.
     */
    private var listener: EditQuizListener? = null

    /**
     * Working copies of the edited values. save sends these rather than reading the widgets, so
     * each text watcher and popup callback must keep them current.
     */
    private var mInstructions: String? = null
    private var mQuizTitle: String? = null
    private var mGrade: String? = null
    private var mSubject: String? = null
    private var mLabel: String? = null

    /**
     * Choice lists for the popups. Once set, the get...DefAsync helpers return them as they are
     * instead of fetching again.
     */
    private var mQuizGradeList: List<QuizGrade>? = null
    private var mQuizSubjectList: List<QuizSubject>? = null
    private var mQuizLabelList: List<QuizLabel>? = null

    companion object {
        /**
         * A null item is not put into the arguments, so onViewCreated reads null for library_item.
         */
        fun newInstance(
            item: EdmodoLibraryItem?,
            isPreview: Boolean,
        ): EditQuizFragment {
            return EditQuizFragment().applyArguments {
                item?.let { putParcelable("library_item", it) }
                putBoolean("is_preview", isPreview)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EditQuizListener) {
            listener = context
        }
        // The callback is enabled from the start and tied to this fragment's lifecycle, so back
        // goes through onBackPressed only while the fragment is alive.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EditQuizFragmentBinding =
        EditQuizFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the saved state is read instead of the arguments. Only library_item and
        // is_preview are taken from whichever bundle is used.
        var bundle = savedInstanceState
        if (bundle == null) {
            bundle = arguments
        }
        if (bundle != null) {
            mLibraryItem = bundle.getParcelable("library_item")
            mIsPreview = bundle.getBoolean("is_preview")
        }
        needToRefresh = true
        if (mIsPreview) {
            binding.toolbar.visibility = View.GONE
            // Registration happens only in preview, matching the same check before the unregister
            // in onDestroy.
            EventBusUtil.register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mIsPreview) {
            EventBusUtil.unregister(this)
        }
    }

    override fun showNormalView() {
        super.showNormalView()
        binding.etInstructions.setText(mQuizContent?.description ?: "")
        // The counter shows the current description length; for example, a 42-character
        // description formats instruction_limit with 42.
        binding.tvInstructionsLimit.text = getString(R.string.instruction_limit, mQuizContent?.description?.length ?: 0)
        mGrade = mQuizContent?.grade
        mSubject = mQuizContent?.subject
        mLabel = mQuizContent?.label
        binding.grade.setText(mGrade)
        binding.subject.setText(mSubject)

        // With no labels the whole label row is hidden, and the label click handler below is also
        // skipped.
        if (mQuizLabelList.isNullOrEmpty()) {
            binding.label.visibility = View.GONE
            binding.tvLabel.visibility = View.GONE
        } else {
            binding.label.setText(mLabel)
        }

        if (mIsPreview) {
            binding.ivCancel.visibility = View.GONE
            binding.etQuizTitle.visibility = View.GONE
            binding.tvQuizTitleText.visibility = View.VISIBLE
            binding.tvQuizTitleText.text = mQuizContent?.title ?: ""

            binding.etInstructions.isEnabled = false
            binding.etInstructions.hint = ""

            binding.grade.setHint("")
            binding.grade.setArrowVisibility(false)

            binding.subject.setHint("")
            binding.subject.setArrowVisibility(false)

            if (!mQuizLabelList.isNullOrEmpty()) {
                binding.label.setHint("")
                binding.label.setArrowVisibility(false)
            }

            binding.btnNext.setText(R.string.next)
            // In preview, Next opens the library item as an attachment instead of saving.
            binding.btnNext.setOnClickListener { AttachmentsUtil.showAttachment(activity, mLibraryItem, 1) }
        } else {
            // The title is set before its watcher is added, so this initial text does not run
            // afterTextChanged. mQuizTitle is set by hand on the next lines instead.
            binding.etQuizTitle.setText(mQuizContent?.title ?: "")
            binding.ivCancel.setOnClickListener { showConfirmExitQuizDialog() }
            mQuizTitle = mQuizContent?.title
            binding.etQuizTitle.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        mQuizTitle = s?.toString()
                        // Next is enabled only while the title is non-empty, so this button can
                        // never start a save with a blank title.
                        binding.btnNext.isEnabled = !mQuizTitle.isNullOrEmpty()
                    }
                },
            )

            // Seeded from the loaded quiz so that an untouched instructions field still sends the
            // original description.
            mInstructions = mQuizContent?.description
            binding.etInstructions.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        mInstructions = s?.toString()
                        binding.tvInstructionsLimit.text = getString(R.string.instruction_limit, mInstructions?.length ?: 0)
                    }
                },
            )

            // The popup shows the grade names with a prompt at index 0. Picking the prompt clears
            // the grade to an empty string. For example, grades A and B give [prompt, A, B], and
            // tapping position 2 sets B.
            binding.grade.setOnClickListener { view ->
                mQuizGradeList?.let {
                    val gradeList = it.map { grade -> grade.grade }.toMutableList()
                    gradeList.add(0, getString(R.string.select_a_grade))
                    showPopupWindow(gradeList, view) { index ->
                        val grade = if (index == 0) {
                            ""
                        } else {
                            gradeList[index]
                        }
                        binding.grade.setText(grade)
                        mGrade = grade
                    }
                }
            }

            // Same scheme as grades: position 0 is the prompt and clears the subject, and any
            // other position picks that subject name.
            binding.subject.setOnClickListener { view ->
                mQuizSubjectList?.let {
                    val subjectList = it.map { subject -> subject.subject }.toMutableList()
                    subjectList.add(0, getString(R.string.select_a_subject))
                    showPopupWindow(subjectList, view) { index ->
                        val subject = if (index == 0) {
                            ""
                        } else {
                            subjectList[index]
                        }
                        binding.subject.setText(subject)
                        mSubject = subject
                    }
                }
            }

            if (!mQuizLabelList.isNullOrEmpty()) {
                // Same scheme as grades. This listener is installed only when labels exist, which
                // matches the row being hidden otherwise.
                binding.label.setOnClickListener { view ->
                    mQuizLabelList?.let {
                        val labelList = it.map { label -> label.label }.toMutableList()
                        labelList.add(0, getString(R.string.select_a_label))
                        showPopupWindow(labelList, view) { index ->
                            val label = if (index == 0) {
                                ""
                            } else {
                                labelList[index]
                            }
                            binding.label.setText(label)
                            mLabel = label
                        }
                    }
                }
            }

            binding.btnNext.setOnClickListener { save() }
            // Sets the starting enabled state by the same rule as the title watcher, because that
            // watcher fires only on later edits.
            binding.btnNext.isEnabled = !mQuizTitle.isNullOrEmpty()
        }
    }

    override fun refreshData() {
        // The loading view stays up until either showNormalView or showErrorView replaces it.
        showLoadingView()

        launchUI(FragmentExtension.getFragment(this)) {
            try {
                (mLibraryItem?.item as? QuizContent)?.let {
                    mQuizContent = getQuizContentDefAsync(it.id)?.await()
                }

                // The lists are awaited one after another. A null Deferred leaves that list null,
                // which hides the label row or makes a popup click do nothing.
                mQuizGradeList = getGradesDefAsync()?.await()
                mQuizSubjectList = getSubjectsDefAsync()?.await()
                mQuizLabelList = getLabelsDefAsync()?.await()

                if (mIsPreview) {
                    // In preview the fresh quiz replaces the item's content, so the Next button's
                    // attachment view uses it, and the title is passed to the host.
                    mLibraryItem?.item = mQuizContent as Attachable?
                    listener?.setQuizTitle(mQuizContent?.title ?: "")
                }

                showNormalView()
            } catch (e: NetworkError) {
                showErrorView(e)
            }
        }
    }

    /**
     * Preview closes at once. In edit mode the user must choose between saving and leaving.
     */
    private fun onBackPressed() {
        if (mIsPreview) {
            FragmentExtension.finish(this)
        } else {
            showConfirmExitQuizDialog()
        }
    }

    private fun showConfirmExitQuizDialog() {
        // The first action saves, and the second closes the screen without saving.
        AlertDialogFactory.showConfirmExitQuizDialog(
            activity,
            { save() },
            {
                FragmentExtension.finish(this)
            },
        )
    }

    /**
     * Starts the fetch on the IO dispatcher. A NetworkError caught here shows a toast and returns
     * null, which refreshData turns into a null quiz.
     */
    private suspend fun getQuizContentDefAsync(quizContentId: Long): Deferred<QuizContent?>? {
        return try {
            asyncIO {
                OneAPI.service.getQuizContentById(quizContentId)
            }
        } catch (e: NetworkError) {
            NetworkErrorHandler.showToast(e)
            null
        }
    }

    /**
     * Returns the cached list without a network call when it is already loaded; otherwise it
     * fetches the list and stores it. A NetworkError caught here gives null without any message.
     */
    private suspend fun getGradesDefAsync(): Deferred<List<QuizGrade>?>? {
        return try {
            asyncIO {
                mQuizGradeList
                    ?: OneAPI.service.getQuizGradeList()?.also { mQuizGradeList = it }
            }
        } catch (e: NetworkError) {
            null
        }
    }

    /**
     * Same caching as getGradesDefAsync, applied to subjects.
     */
    private suspend fun getSubjectsDefAsync(): Deferred<List<QuizSubject>?>? {
        return try {
            asyncIO {
                mQuizSubjectList
                    ?: OneAPI.service.getQuizSubjectList()?.also { mQuizSubjectList = it }
            }
        } catch (e: NetworkError) {
            null
        }
    }

    /**
     * Same caching as getGradesDefAsync, applied to labels. An empty or null result hides the
     * label row in showNormalView.
     */
    private suspend fun getLabelsDefAsync(): Deferred<List<QuizLabel>?>? {
        return try {
            asyncIO {
                mQuizLabelList
                    ?: OneAPI.service.getQuizLabelList()?.also { mQuizLabelList = it }
            }
        } catch (e: NetworkError) {
            null
        }
    }

    private fun showPopupWindow(
        list: List<String?>,
        anchorView: View,
        function: (Int) -> Unit,
    ) {
        // Builds a new modal popup on each click, anchored to the tapped field with a fixed
        // height.
        val popupWindow = ListPopupWindow(requireContext())
        popupWindow.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.layout_list_popup_item,
                R.id.tvValue,
                list,
            ),
        )
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_rounded_corners_normal))
        popupWindow.anchorView = anchorView
        popupWindow.isModal = true
        popupWindow.height = resources.getDimensionPixelSize(R.dimen.list_popup_window_height)
        // The raw row position is passed on, including 0 for the prompt row, which the callers map
        // to an empty value. The popup then closes.
        popupWindow.setOnItemClickListener { _, _, position, _ ->
            function(position)
            popupWindow.dismiss()
        }
        popupWindow.show()
    }

    private fun save() {
        // Nothing is sent until a quiz has loaded.
        val quizContent = mQuizContent ?: return

        launchUI(FragmentExtension.getFragment(this)) {
            // The progress indicator is turned off on both the success path and the failure path.
            binding.btnNext.showProgressIndicator(true)
            try {
                // Sends the working copies as they stand. A value cleared through a popup is sent
                // as an empty string, and one never loaded may be null.
                val newQuizContent = withIO {
                    OneAPI.service.editQuizContent(
                        quizContent.id,
                        mInstructions,
                        mGrade,
                        mLabel,
                        mSubject,
                        mQuizTitle,
                    )
                }
                binding.btnNext.showProgressIndicator(false)
                ToastUtil.showShort(R.string.save_success)
                // Announces the updated quiz. A preview instance of this fragment receives it in
                // onSubscribe and reloads.
                EventBusUtil.post(SubscribeEvent.EditQuiz(newQuizContent))
                // Closes only after a successful save. On failure the screen stays open with its
                // edits kept.
                FragmentExtension.finish(this@EditQuizFragment)
            } catch (e: NetworkError) {
                binding.btnNext.showProgressIndicator(false)
                ToastUtil.showShort(R.string.error_general)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mQuizContent != null) {
            outState.putParcelable("quiz_content", mQuizContent)
        }
        mLibraryItem?.let { outState.putParcelable("library_item", it) }
        // Stores the preview flag so that onViewCreated can read it from this bundle when the
        // fragment is recreated.
        outState.putBoolean("is_preview", mIsPreview)
    }

    /**
     * Implemented by the host activity to receive the quiz title once a preview has loaded.
     */
    interface EditQuizListener {
        fun setQuizTitle(title: String)
    }

    /**
     * Runs on the main thread. It reloads the quiz so a preview shows edits saved from an edit
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.EditQuiz) {
        refreshData()
    }
}
