/*
 * Hosts the assignment comments screen. createIntent packs the submitter id, notification ids, the
 * origin page, and a TimelineItem stored through CacheHelper. onCreate unpacks these before
 * calling super.onCreate. createMainContentFragment builds the comments fragment from the
 * assignment's id. After that, the app bar shows the assignment title with a comments subtitle. As
 * an AssignmentUserInfoGetter it exposes only submitterId; the name and avatar are always null.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityAssignmentCommentsTabBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.app.util.cache.CacheHelper

class AssignmentCommentsTabActivity : BaseActivity<ActivityAssignmentCommentsTabBinding>(), AssignmentUserInfoGetter {

    private var timelineItem: TimelineItem? = null
    private var notificationIds: String? = null

    private var mFromPage: String? = null

    /**
     * Stays 0 when the intent carries no submitter extra.
     */
    override var submitterId: Long = 0
    override val submitterName: String? = null
    override val submitterAvatar: String? = null

    /**
     * Null when there is no timeline item or its content is not an Assignment.
     */
    private val assignment: Assignment?
        get() = timelineItem?.content as? Assignment

    override fun createBinding(): ActivityAssignmentCommentsTabBinding {
        return ActivityAssignmentCommentsTabBinding.inflate(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment {
        // Falls back to assignment id 0 when the assignment is missing.
        return AssignmentCommentsFragment.newInstance(assignment?.id ?: 0L, notificationIds, mFromPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Reading the extras before super.onCreate means the fields are already set if the base
        // class builds its content during that call.
        intent?.let {
            submitterId = it.getLongExtra(EXTRA_SUBMITTER_ID, 0)
            notificationIds = it.getStringExtra(EXTRA_NOTIFICATION_IDS)
            // The item is read back through CacheHelper with the same key createIntent used for
            // it, not as a plain extra.
            timelineItem = CacheHelper.getParcelCache(it, EXTRA_TIMELINE_ITEM)
            mFromPage = it.getStringExtra(EXTRA_FROM_PAGE)
        }

        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
        setTitle("")

        // The title and subtitle are written into the app bar's own text views and made visible,
        // because the activity title is cleared above.
        with(binding.appBarLayout) {

            tvTitle.visibility = View.VISIBLE
            tvTitle.text = assignment?.title

            tvSubtitle.visibility = View.VISIBLE
            tvSubtitle.text = getString(R.string.assignment_comments)
        }
    }

    companion object {

        private const val EXTRA_SUBMITTER_ID = "submitter_id"
        private const val EXTRA_NOTIFICATION_IDS = "notification_ids"
        private const val EXTRA_TIMELINE_ITEM = "timeline_item"
        private const val EXTRA_FROM_PAGE = "from_page"

        /**
         * The intent is built on the application instance, so it does not need an activity
         * context; fromPage defaults to null.
         */
        fun createIntent(submitterId: Long, timelineItem: TimelineItem?,
                         notificationIds: String?, fromPage: String? = null): Intent =
            Intent(Edmodo.getInstance(), AssignmentCommentsTabActivity::class.java).apply {

                putExtra(EXTRA_SUBMITTER_ID, submitterId)
                putExtra(EXTRA_NOTIFICATION_IDS, notificationIds)
                CacheHelper.putParcelCache(this, this, EXTRA_TIMELINE_ITEM, timelineItem)
                putExtra(EXTRA_FROM_PAGE, fromPage)
            }
    }

    /**
     * The keyboard stays open, for example while a comment is being typed.
     */
    override fun shouldHideKeyboard(): Boolean = false
}
