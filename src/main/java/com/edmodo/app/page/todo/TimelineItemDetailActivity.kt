/*
 * Shows the detail page for one timeline item: it reads the item, its id, attachments and origin
 * page from intent extras, then picks the main content fragment. When the intent holds a full
 * item, the fragment is built right away. When it holds only an id, a placeholder is shown, the
 * item is fetched on a background thread, and the placeholder is swapped for the real fragment (or
 * an error dialog that closes the page). The fragment is chosen by content type, A/B flags, a
 * shared preference and whether the session is a parent. Companion factories build the intents and
 * rewrite ids to carry the current user id.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityTimelineItemDetailBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.todo.assignment.AssignmentViewFragment
import com.edmodo.app.page.todo.assignment.OldAssignmentDetailStudentFragment
import com.edmodo.app.page.todo.assignment.TimelineAssignmentPreviewFragment
import com.edmodo.app.page.todo.assignment.instruction.AssignmentInstructionsActivity
import com.edmodo.app.page.todo.assignment.instruction.AssignmentWhatsNewFragment
import com.edmodo.app.page.todo.assignment.student.AssignmentDetailStudentFragment
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.constant.Code

/**
 * Hosts the detail fragments and acts as their callback target, for example the What's New
 * continue button and the assignment instructions entrance in the toolbar.
 */
class TimelineItemDetailActivity :
    BaseActivity<ActivityTimelineItemDetailBinding>(),
    AssignmentWhatsNewFragment.Callback,
    TaskDetailFragment.TaskDetailFragmentListener,
    AssignmentViewFragment.Callback {

    override fun onTaskEdited() {
    }

    /**
     * Origin page from the intent; it is forwarded unchanged to the assignment and event
     * fragments.
     */
    private var mFromPage: String? = null
    /**
     * Filled from the intent or from the network response, and read again each time a fragment is
     * rebuilt.
     */
    var timelineItem: TimelineItem? = null
        private set
    /**
     * Set only by the id-based factory; null when the intent carries a full item.
     */
    private var mTimelineId: String? = null
    /**
     * Copied once from the intent and reused on every fragment rebuild, including after the
     * network fetch.
     */
    private val mAttachments: MutableList<Attachable> = mutableListOf()
    private var mIsViewAssignmentResult = false

    override fun createBinding(): ActivityTimelineItemDetailBinding {
        return ActivityTimelineItemDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, so every field is already populated when the base
        // class setup runs.
        if (intent != null) {
            mFromPage = intent.getStringExtra("from_page")
            mTimelineId = intent.getStringExtra("timeline_id")
            timelineItem = intent.getParcelableExtra("timeline_item")
            mIsViewAssignmentResult =
                intent.getBooleanExtra(IS_VIEW_ASSIGNMENT_RESULT, false)
            val attachments = intent.getParcelableArrayListExtra<Attachable>(
                "attachments"
            )
            if (attachments != null) {
                mAttachments.addAll(attachments)
            }
            // Drop the attachments from the intent once they have been read.
            intent.putParcelableArrayListExtra("attachments", null)
        }
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    /**
     * Loads the timeline item by id and shows its detail, or an error dialog on failure.
     */
    private fun requestTimeline(timelineId: String?) {
        // The prefix before the first colon picks the error message: "quiz:42" gives "quiz",
        // "assignment:5:9" gives "assignment", and a null id or one with no colon gives
        // "timeline". Only "quiz" changes the dialog text.
        val requestType =
            if (timelineId != null && timelineId.contains(":")) timelineId.split(":")[0] else "timeline"
        launchUI {
            try {
                // The call runs under withIO and the result is stored back into the field, so
                // later rebuilds such as the What's New continue can use it.
                timelineItem = withIO { OneAPI.service.getTimelineItemById(timelineId.orEmpty()) }
                if (timelineItem != null) {
                    replaceMainContentFragment(
                        createMainContentFragment(
                            timelineItem!!,
                            mAttachments
                        )
                    )
                } else {
                    showRetrieveErrorDialog(requestType)
                }
            } catch (e: NetworkError) {
                showRetrieveErrorDialog(requestType)
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request and result code pair is handled here. The returned attachment and its
        // preview ability, which defaults to 0 when missing, go to AttachmentsUtil; every other
        // result goes to the base class.
        if (requestCode == Code.OAUTH_GOOGLE_LOGIN &&
            resultCode == Code.OAUTH_GOOGLE_LOGIN_SUCCESS
        ) {
            val attachment = data?.getParcelableExtra<Attachable>("attachment")
            val previewType = data?.getIntExtra(
                "preview_ability", 0
            ) ?: 0
            AttachmentsUtil.showAttachment(this, attachment, previewType)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val fragment = mainContentFragment
        // Only the old student assignment fragment with work in progress asks first. Confirming
        // the draft-delete dialog then runs the normal back navigation.
        if (fragment is OldAssignmentDetailStudentFragment) {
            if (fragment.isAssignmentInProgress()) {
                AlertDialogFactory.showDeleteDraftDialog(
                    this
                ) { dialog, which -> super.onBackPressed() }
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order of choice: a full item is shown directly; otherwise a non-parent id containing "quiz"
     * anywhere gets a temporary item; otherwise a placeholder is returned and a fetch may start.
     */
    override fun createMainContentFragment(): Fragment {
        val timeline = this.timelineItem
        // In the else branch the item is null, so this fallback leaves id equal to mTimelineId.
        var id = mTimelineId
        if (id == null) {
            id = timelineItem?.id
        }
        return when {
            timeline != null -> {
                createMainContentFragment(timeline, mAttachments)
            }
            mTimelineId != null && mTimelineId!!.contains("quiz") && !AppSession.isParent() -> {
                // For Student App and Teacher App, if the detail only has ID,
                // create a temp timeline item and pass it directly to display.
                // But if the detail has only id in Parent App, should request the detail from server.
                val item =
                    TimelineItem(mTimelineId, false, 0, "quiz", null, null, null, false, null, null, 0, 0, 0)
                createMainContentFragment(
                    item,
                    emptyList()
                )
            }
            else -> {
                // A null or empty id is only logged, so the placeholder stays on screen and
                // nothing is fetched.
                if (id.isNullOrEmpty()) {
                    ExceptionLogUtil.log(
                        NullPointerException(
                            TimelineItemDetailActivity::class.java.name +
                                " Intent paracelable extra data is null"
                        )
                    )
                } else {
                    requestTimeline(id)
                }
                // Returned at once; requestTimeline replaces it when the response arrives.
                UnknownDetailFragment.newInstance()
            }
        }
    }

    /**
     * Pressing OK cancels the dialog and finishes the activity, so a failed load never leaves the
     * placeholder open.
     */
    private fun showRetrieveErrorDialog(requestType: String?) {
        val dialogMessage = if ("quiz" == requestType) {
            R.string.quiz_detail_request_failed
        } else {
            R.string.timeline_detail_request_failed
        }
        BaseAlertDialogFactory.showOkDialog(
            this,
            0,
            getString(dialogMessage)
        ) { dialog, which ->
            dialog.cancel()
            finish()
        }
    }

    /**
     * Builds the fragment for a content type. For type 1 with grading rights and new grading
     * enabled, a false SHOW_WHATS_NEW_FOR_NEW_ASSIGNMENT gives the What's New page, and a true one
     * gives AssignmentViewFragment. The preference is read again on every call.
     */
    private fun createMainContentFragment(
        timelineItem: TimelineItem,
        attachments: List<Attachable>?
    ): Fragment {
        return when (timelineItem.contentType) {
            1 -> if (timelineItem.isUserCanGrade) {
                if (ABTestUtils.isNewAssignmentGradingEnable()) {
                    if (!SharedPref.get(SharedPrefKey.SHOW_WHATS_NEW_FOR_NEW_ASSIGNMENT)) {
                        AssignmentWhatsNewFragment.newInstance(timelineItem.isUserCanGrade)
                    } else {
                        AssignmentViewFragment.newInstance(timelineItem, mFromPage)
                    }
                } else {
                    // If user has permission to grade, create teacher assignment main content fragment.
                    AssignmentSubmissionsFragment.newInstance(timelineItem)
                }
            } else {
                // Non-graders check the submission flag first, so a parent with that flag on still
                // follows the new submission path and not the preview.
                if (ABTestUtils.isNewAssignmentSubmissionEnable()) {
                    if (!SharedPref.get(SharedPrefKey.SHOW_SUBMISSION_WHATS_NEW_FOR_NEW_ASSIGNMENT)) {
                        AssignmentWhatsNewFragment.newInstance(timelineItem.isUserCanGrade)
                    } else {
                        AssignmentDetailStudentFragment.viewResult(timelineItem, attachments, mFromPage)
                    }
                } else if (AppSession.isParent()) {
                    TimelineAssignmentPreviewFragment.newInstance(timelineItem)
                } else {
                    OldAssignmentDetailStudentFragment.newInstance(timelineItem, attachments)
                }
            }
            2 -> {
                // If the content is an Event, the event fragment is built from its id and returned
                // early; any other content falls through to the notification fragment.
                val event = timelineItem.content as? Event
                if (event != null) {
                    return EventDetailFragment.newInstance(event.id, mFromPage)
                }
                NotificationStudentEventDetailFragment.newInstance(timelineItem)
            }
            3 -> QuizDetailFragment.newInstance(timelineItem)
            15 -> TaskDetailFragment.newInstance(timelineItem)
            else -> {
                ExceptionLogUtil.log(
                    IllegalArgumentException(
                        TimelineItemDetailActivity::class.java.name +
                            " Invalid content type: " + timelineItem.contentType
                    )
                )
                UnknownDetailFragment.newInstance()
            }
        }
    }

    /**
     * Callback method called after continue button pressed in WhatsNew page.
     */
    override fun onWhatsNewAssignmentContinueClicked() {
        // Makes the toolbar visible again before rebuilding. The rebuild reads the preferences
        // again, so it leaves What's New only if the matching flag is now set.
        baseToolbar?.visibility = View.VISIBLE
        timelineItem?.let {
            replaceMainContentFragment(
                createMainContentFragment(
                    it,
                    mAttachments
                )
            )
        }
    }


    companion object {
        private const val IS_VIEW_ASSIGNMENT_RESULT = "is_view_assignment_result"

        /**
         * Rewrites ids so they end in the current user id. For a non-parent with user 77,
         * "assignment:5:9" becomes "assignment:5:77", "event:5" becomes "event:5:77", and "quiz:3"
         * is unchanged. For a parent, only a whole-string match of "assignment:5" gains ":77".
         */
        @JvmOverloads
        fun createIntent(timelineId: String?, fromPage: String? = null): Intent {
            val intent =
                Intent(Edmodo.instance, TimelineItemDetailActivity::class.java)
            var modifiedId = timelineId
            if (timelineId != null) {
                modifiedId = if (!AppSession.isParent()) {
                    if (timelineId.matches(Regex("(assignment|event):\\d+:\\d+"))) {
                        timelineId.replace(
                            Regex("\\d+$"),
                            AppSession.currentUserId.toString()
                        )
                    } else if (timelineId.matches(Regex("(assignment|event):\\d+"))) {
                        "$timelineId:${AppSession.currentUserId}"
                    } else {
                        timelineId
                    }
                } else {
                    if (timelineId.matches(Regex("assignment:\\d+"))) {
                        "$timelineId:${AppSession.currentUserId}"
                    } else {
                        timelineId
                    }
                }
            }
            // No item extra is written, so onCreate leaves timelineItem null and the id path is
            // taken.
            intent.putExtra("timeline_id", modifiedId)
            intent.putExtra("from_page", fromPage)
            return intent
        }

        /**
         * These overloads chain down to the four-argument version, filling in null attachments, a
         * null origin page and false.
         */
        @JvmStatic
        fun createIntent(item: TimelineItem?): Intent {
            return createIntent(item, null)
        }

        @JvmStatic
        fun createIntent(item: TimelineItem?, list: List<Attachable>?): Intent {
            return createIntent(item, list, null)
        }

        @JvmStatic
        fun createIntent(item: TimelineItem?, list: List<Attachable>?, fromPage: String?): Intent {
            return createIntent(item, list, fromPage, false)
        }

        @JvmStatic
        fun createIntent(
            item: TimelineItem?,
            attachments: List<Attachable>?,
            fromPage: String?,
            isViewAssignmentResult: Boolean
        ): Intent {
            val intent = Intent(Edmodo.instance, TimelineItemDetailActivity::class.java)
            // The cast selects the Parcelable putExtra overload; the item is read back in onCreate
            // as "timeline_item".
            intent.putExtra("timeline_item", item as Parcelable?)
            // A null list stays null, so onCreate adds no attachments; a non-null list is copied
            // into the ArrayList this call needs.
            intent.putParcelableArrayListExtra(
                "attachments",
                attachments?.let { ArrayList(it) }
            )
            intent.putExtra("from_page", fromPage)
            intent.putExtra(IS_VIEW_ASSIGNMENT_RESULT, isViewAssignmentResult)
            return intent
        }
    }

    /**
     * Returns early for a null assignment. Otherwise it blanks the activity title, shows the
     * supplied title and the colored subtitle, and makes a subtitle tap open the instructions page
     * for that assignment.
     */
    override fun setAssignmentInstructionsEntrance(
        assignment: Assignment?,
        title: CharSequence,
        subtitle: CharSequence,
        subtitleFontColorResId: Int
    ) {
        assignment ?: return
        this.title = ""
        binding.appBarLayout.tvTitle.run {
            visibility = View.VISIBLE
            text = title
        }
        binding.appBarLayout.tvSubtitle.run {
            setTextColorResource(subtitleFontColorResId)
            visibility = View.VISIBLE
            text = subtitle
            setOnClickListener(2000L) {
                ActivityUtil.startActivity(
                    this@TimelineItemDetailActivity,
                    AssignmentInstructionsActivity.createIntent(assignment)
                )
            }
        }
    }
}
