/*
 * Shows a teacher's view of assignment submissions. createIntent stores the timeline item and
 * submitter groups through CacheHelper and puts the positions, action and source page in plain
 * extras. onCreate reads the item back to fill the app bar subtitle, which opens the assignment
 * instructions when tapped. createMainContentFragment turns the remaining extras into an
 * AssignmentDetailTeacherFragment. A tooltip points at the subtitle until it has been hidden once.
 */
package com.edmodo.app.page.todo.assignment.teacher

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityTeacherAssignmentDetailBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.instruction.AssignmentInstructionsActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.ui.widget.tooltip.EdmViewTooltip

class AssignmentDetailTeacherActivity : BaseActivity<ActivityTeacherAssignmentDetailBinding>() {

    override fun createBinding(): ActivityTeacherAssignmentDetailBinding =
        ActivityTeacherAssignmentDetailBinding.inflate(layoutInflater)

    /**
     * Loaded from the intent cache in onCreate; when it is null or not an Assignment, the subtitle
     * is hidden and the fragment receives assignment id 0.
     */
    private var timelineItem: TimelineItem? = null

    companion object {

        @JvmStatic
        @JvmOverloads
        fun createIntent(timelineItem: TimelineItem,
                         assignmentGroups: List<AssignmentGroup>,
                         selectedGroupPosition: Int,
                         selectedSubmitterPositionInGroup: Int,
                         prepareAction: Int = 1,
                         fromPage: String? = null): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignmentDetailTeacherActivity::class.java)
            // The item and group list go through CacheHelper instead of being put in the intent
            // directly, so they must be read back with the same "timeline_item" and
            // "assignment_groups" keys.
            CacheHelper.putParcelCache(intent, intent, "timeline_item", timelineItem)
            CacheHelper.putParcelListCache(intent, intent, "assignment_groups", assignmentGroups)
            intent.putExtra("selected_group_position", selectedGroupPosition)
            intent.putExtra("selected_submitter_position_in_group", selectedSubmitterPositionInGroup)
            intent.putExtra("action", prepareAction)
            intent.putExtra("from_page", fromPage)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // createMainContentFragment also depends on timelineItem, so it is read before anything
        // else in onCreate.
        timelineItem = CacheHelper.getParcelCache(intent, "timeline_item") as TimelineItem?
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        this.title = ""
        binding.appBarLayout.apply {
            tvTitle.visibility = View.VISIBLE
            binding.appBarLayout.tvTitle.text = getString(R.string.assignment_submission)
            tvSubtitle.apply {
                this.setTextColorResource(R.color.core_blue2_dark)
                // The subtitle shows only for Assignment content, and a null or empty title falls
                // back to the view instructions string.
                visibility = if (timelineItem?.content is Assignment) View.VISIBLE else View.GONE
                text = if ((timelineItem?.content as? Assignment)?.title.isNullOrEmpty().not())
                    (timelineItem?.content as? Assignment)?.title
                else getString(R.string.view_instructions)
                // A tap launches the instructions only when the content is an Assignment;
                // otherwise the handler does nothing.
                this.setOnClickListener(2_000L) {
                    (timelineItem?.content as? Assignment)?.let {
                        ActivityUtil.startActivity(this@AssignmentDetailTeacherActivity,
                                AssignmentInstructionsActivity.createIntent(it))
                    }
                }
            }
        }
        showTooltipIfNeed()
    }

    override fun createMainContentFragment(): Fragment {
        // For example, action 2 gives needPassMark true and needFocusOnCommentTab false, while a
        // missing extra defaults to 1 and gives both false; missing positions default to 0.
        val action = intent.getIntExtra("action", 1)
        val needPassMark = action == 2
        val needFocusOnCommentTab = action == 4
        val fromPage = intent.getStringExtra("from_page")
        return AssignmentDetailTeacherFragment.newInstance(
                assignmentId = (timelineItem?.content as? Assignment)?.id ?: 0L,
                assignmentGroups = CacheHelper.getParcelListCache<AssignmentGroup>(intent, "assignment_groups").orEmpty(),
                selectedAssignmentGroupIndex = intent.getIntExtra("selected_group_position", 0),
                selectedSubmitterIndexInGroup = intent.getIntExtra("selected_submitter_position_in_group", 0),
                wantToGrade = needPassMark,
                selectedTab = if (needFocusOnCommentTab) 1 else 0,
                fromPage = fromPage
        )
    }

    private fun showTooltipIfNeed() {
        // The preference is written only from the onHide callback and the tooltip never hides by
        // timer, so the tip appears on every onCreate until it has been hidden once.
        if (!SharedPref.get(SharedPrefKey.SHOW_TIP_FOR_NEW_ASSIGNMENT_GRADING)) {
            EdmViewTooltip
                    .on(binding.appBarLayout.tvSubtitle)
                    .text(getString(R.string.new_assignment_instructions_tip))
                    .maxWidth(0.6F)
                    .textSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                    .color(ResourcesCompat.getColor(resources, R.color.core_blue4, null))
                    .textColor(ResourcesCompat.getColor(resources, R.color.edm_title_color, null))
                    .position(EdmViewTooltip.Position.BOTTOM)
                    .autoHide(false, 0L)
                    .clickToHide(true)
                    .canceledOnTouchOutside(true)
                    .animationDuration(250L)
                    .onHide(object : EdmViewTooltip.ListenerHide {
                        override fun onHide(view: View) {
                            SharedPref.set(SharedPrefKey.SHOW_TIP_FOR_NEW_ASSIGNMENT_GRADING, true)
                        }
                    })
                    .show()
        }
    }

    /**
     * The keyboard is hidden unless the fragment reports that its comment tab is showing; a
     * different fragment type or a null result counts as not on the comment tab.
     */
    override fun shouldHideKeyboard(): Boolean =
        (mainContentFragment as? AssignmentDetailTeacherFragment)?.isCommentTab() != true
}
