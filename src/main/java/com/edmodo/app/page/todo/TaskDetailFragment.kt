/*
 * Shows one task from the timeline and lets the viewer act on it according to their role. Teachers
 * get a more-info menu, while everyone else gets an edit icon, a mark-as-done button and, for
 * parents, a message-teacher item. Edit and Delete come back through onBottomSheetOptionSelected.
 * Edit opens TaskCreationActivity under request 1805; when it returns RESULT_OK, the item is
 * replaced, the screen is redrawn and the host is notified. Completing or deleting calls OneAPI
 * off the main thread, posts a SubscribeEvent, sets result 1804 and finishes the host activity.
 */
package com.edmodo.app.page.todo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

/**
 * Also registers itself as the listener for its own bottom sheets, so the sheet's choice arrives
 * in onBottomSheetOptionSelected.
 */
class TaskDetailFragment : TimelineTaskDetailFragment(), ListSelectionBottomSheetFragmentListener {
    /**
     * Implemented by the host activity; onTaskEdited is called only after the edit screen returns
     * RESULT_OK.
     */
    interface TaskDetailFragmentListener {
        fun onTaskEdited()
    }

    /**
     * Lazy because getString needs an attached context; both the edit-icon sheet and the more-info
     * sheet share this one list. The cancel id has no branch in onBottomSheetOptionSelected, so
     * picking it starts no action.
     */
    private val mOptionItems by lazy {
        listOf(
            BottomSheetOption(BOTTOM_SHEET_OPTION_ID_EDIT, getString(R.string.edit)),
            BottomSheetOption(BOTTOM_SHEET_OPTION_ID_DELETE, getString(R.string.delete)),
            BottomSheetOption(BOTTOM_SHEET_OPTION_ID_CANCEL, getString(R.string.cancel))
        )
    }
    /**
     * Stays null when the host does not implement the interface, and the safe call in
     * onActivityResult then skips the notification.
     */
    private var mListener: TaskDetailFragmentListener? = null

    override fun getTitle() = getString(R.string.task)

    var messageTeacherMenu: MenuItem? = null
    var moreInfoMenu: MenuItem? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TaskDetailFragmentListener) {
            mListener = context
        } else {
            // Logs rather than throws, so the fragment still runs inside any host, just without
            // edit callbacks.
            ExceptionLogUtil.log(IllegalArgumentException("$context must implement TaskDetailFragmentListener!"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The view setup branches on role. While the menu items are still null, the safe calls on
        // them do nothing.
        if (AppSession.isTeacher()) {
            moreInfoMenu?.isVisible = true
            messageTeacherMenu?.isVisible = false
            requireView().findViewById<ImageView>(R.id.imageViewEdit)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.taskCtaContainer)?.visibility = View.GONE
        } else {
            moreInfoMenu?.isVisible = false
            messageTeacherMenu?.let {
                // The message item shows only when the item's creator is a teacher; a missing item
                // or creator falls back to hidden.
                it.isVisible = mTimelineItem?.creator?.let {  creator ->
                    creator.isTeacher
                } ?: false
            }
            requireView().findViewById<ImageView>(R.id.imageViewEdit)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imageViewEdit)?.setOnClickListener {
                // Opens the Edit/Delete/Cancel sheet with no title; the choice comes back to
                // onBottomSheetOptionSelected.
                ListSelectionBottomSheetFragment.newInstance(null, mOptionItems)
                    .setListener(this)
                    .showOnResume(activity)
            }
            //CTA
            mTimelineItem?.content?.let { content ->
                if (content is Task) {
                    // Only the exact status "active" gets the mark-as-done button and its click
                    // handler. Any other status just shows the completed label.
                    if (content.status == "active") {
                        requireView().findViewById<TextView>(R.id.textViewTaskCta)?.text = getString(R.string.mark_as_done)
                        requireView().findViewById<LinearLayout>(R.id.taskCtaContainer)?.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.textViewTaskCta)?.setOnClickListener {
                            makeTaskComplete(content)
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.textViewTaskCta)?.text = getString(R.string.completed)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Runs in a coroutine because the parent check is read with withIO, so inflation and item
        // setup finish after this method has returned.
        launchUI(fragment) {
            inflater.inflate(R.menu.menu_event_or_task_detail, menu)
            moreInfoMenu = menu.findItem(R.id.actionMoreInfo)
            // The more-info item shows only for teachers.
            moreInfoMenu?.isVisible = AppSession.isTeacher()
            val isParent = withIO { AppSession.isParent() }
            if (isParent) {
                messageTeacherMenu = menu.findItem(R.id.actionMessageTeacher)
                messageTeacherMenu?.let {
                    it.isVisible = mTimelineItem?.creator?.let {  creator ->
                        creator.isTeacher
                    } ?: false
                }
            } else {
                // Non-parents have the message item removed from the menu, not just hidden.
                menu.removeItem(R.id.actionMessageTeacher)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.actionMoreInfo -> {
                ListSelectionBottomSheetFragment.newInstance("", mOptionItems)
                    .setListener(this)
                    .showOnResume(this)
                true
            }
            // Messages the creator only when they are a teacher, with the item's text passed
            // along; the item is consumed either way.
            item.itemId == R.id.actionMessageTeacher -> {
                mTimelineItem?.creator?.let {
                    if (it.isTeacher) {
                        ChatUtil.messageTeacher(
                            activity,
                            it.id,
                            R.string.reply_message,
                            mTimelineItem?.contentText
                        )
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1805: request code of the edit-task screen
        if (requestCode == Code.TIMELINE_TASK_UPDATE) {
            // A cancelled edit leaves the current item and screen unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // If the intent or extra is missing, mTimelineItem becomes null before setUpUI
                // runs.
                mTimelineItem = data?.getParcelableExtra("timeline_item")
                setUpUI()
                mListener?.onTaskEdited()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // The sheet can report a choice after this fragment is detached; acting then would fail on
        // requireView or a missing activity.
        if (!isAdded) {
            return
        }
        when (option.id) {
            BOTTOM_SHEET_OPTION_ID_EDIT -> {
                // Passes the current item to the creation screen. Request 1805 sends the result
                // back to onActivityResult above.
                ActivityUtil.startActivityForResult(
                    this,
                    TaskCreationActivity.createIntent(mTimelineItem),
                    Code.TIMELINE_TASK_UPDATE
                )
                activity?.overridePendingTransition(
                    R.anim.slide_in_from_bottom,
                    R.anim.stay_vertical
                )
            }
            BOTTOM_SHEET_OPTION_ID_DELETE -> deleteTask()
        }
    }

    /**
     * Hides the content and CTA and shows the loader before the request starts.
     */
    private fun makeTaskComplete(task: Task) {
        requireView().findViewById<ProgressBar>(R.id.loadingIndicator)?.visibility = View.VISIBLE
        requireView().findViewById<NestedScrollView>(R.id.taskContentContainer)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.taskCtaContainer)?.visibility = View.GONE
        launchUI(this) {
            try {
                try {
                    // Sends the literal status "complete"; the returned task is what goes into
                    // TaskChanged.
                    val response = withIO { OneAPI.getService().updateTaskStatus(task.id, "complete") }
                    EventBusUtil.post(SubscribeEvent.TaskChanged(response))
                    // Result 1804 is set on the host before it finishes, so the caller receives
                    // it.
                    setResult(Code.TIMELINE_TASK_DONE)
                    finish()
                } catch (e: NetworkError) {
                    // Only NetworkError is caught and shown as a toast; any other exception leaves
                    // the coroutine. The finally block hides the wait indicator in every case.
                    ToastUtil.showShort(R.string.error_mark_task_done)
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    private fun deleteTask() {
        // Only Task content can be deleted; anything else, including a null item, returns before
        // any view changes.
        val task = mTimelineItem?.content

        if (task !is Task) {
            return
        }
        requireView().findViewById<ProgressBar>(R.id.loadingIndicator)?.visibility = View.VISIBLE
        requireView().findViewById<NestedScrollView>(R.id.taskContentContainer)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.taskCtaContainer)?.visibility = View.GONE
        launchUI(this) {
            try {
                try {
                    withIO { OneAPI.getService().deleteTaskById(task.id) }
                    ToastUtil.showShort(R.string.delete_task_successfully)
                    // Other screens learn of the deletion by task id through the event bus.
                    EventBusUtil.post(SubscribeEvent.TaskDelete(task.id))

                    hideWaitIndicator()
                    setResult(Code.TIMELINE_TASK_DONE)
                    finish()
                } catch (e: NetworkError) {
                    ToastUtil.showShort(R.string.error_delete_task)
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    /**
     * The file is cast to Attachable and the preview always opens at index 0; position is not
     * used.
     */
    override fun onMediaItemSelected(position: Int, file: File?) {
        ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(file as Attachable?, 0))
    }

    companion object {
        private const val BOTTOM_SHEET_OPTION_ID_EDIT = 1000
        private const val BOTTOM_SHEET_OPTION_ID_DELETE = 1001
        private const val BOTTOM_SHEET_OPTION_ID_CANCEL = 1002

        /**
         * Stores the item under "timeline_item", the same key the edit result is read from in
         * onActivityResult.
         */
        @JvmStatic fun newInstance(timelineItem: TimelineItem?) = TaskDetailFragment().applyArguments {
            putParcelable("timeline_item", timelineItem)
        }
    }
}
