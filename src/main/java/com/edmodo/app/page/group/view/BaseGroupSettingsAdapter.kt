/*
 * Provides a base RecyclerView adapter for group settings screens: it creates a view holder for
 * each view type constant and shares group, metadata and subject state with its subclasses.
 * Subclasses supply the item count, view types and binding, and use the onBind helpers to wire
 * action buttons to the listener. GradeLevelViewHolder reads the metadata's level list to place a
 * range bar and writes the chosen level keys back into mGroup. mapSubSubjects must run after
 * mGroupMetadata is set, or subjectString cannot turn the group's subject key into a name.
 */
package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemSectionHeaderBinding
import com.edmodo.androidlibrary.databinding.ListItemSelectItemBinding
import com.edmodo.androidlibrary.databinding.ListItemSwitchBinding
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.model.datastructure.GroupSubject
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.common.view.SwitchItemViewHolder
import com.edmodo.app.page.common.view.TextAreaViewHolder
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.RangeBarUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.rangebar.RangeBar
import kotlin.math.max
import kotlin.math.min

/**
 * mGroup is changed in place by the grade level holder and replaced by updateSubject; it may be
 * null, so every reader uses safe calls.
 */
abstract class BaseGroupSettingsAdapter(
    protected var mGroup: Group?,
    protected var mListener: BaseGroupSettingsAdapterListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface BaseGroupSettingsAdapterListener {
        fun onGroupUpdated()

        fun onGroupCodeChange(group: Group?)
        fun onArchiveGroupButtonClick()
        fun onDeleteGroupButtonClick()
        fun onWithdrawFromGroupButtonClick()
        fun onChangeOwnerButtonClick()
        fun onCreateGroupClick()
        fun onSelectSubjectClick()
    }

    /**
     * Evaluated once when the adapter is constructed; subclasses may reassign it.
     */
    protected var isNewGroupUpdatesEnabled = ABTestUtils.isNewGroupUpdatesEnabled()

    protected var mGroupMetadata: GroupMetadata? = null

    protected var mParentSubject: GroupSubject? = null
    /**
     * Entries are only ever added here, never cleared, so repeated mapSubSubjects calls overwrite
     * matching keys and keep older ones.
     */
    private val mSubSubjectMap = mutableMapOf<String?, String>()

    /**
     * Null when the group has no subject or when mapSubSubjects has not stored that key.
     */
    protected val subjectString: String?
        get() = mSubSubjectMap[mGroup?.subject]

    protected val parentSubjectString: String?
        get() = mParentSubject?.name

    inner class GradeLevelViewHolder : RecyclerView.ViewHolder {
        private val mGradeLevelTextView: TextView
        private val mGradeLevelRangeBar: RangeBar

        constructor(itemView: View) : super(itemView) {
            mGradeLevelTextView = itemView.findViewById(R.id.textViewGradeLevel)
            mGradeLevelRangeBar = itemView.findViewById(R.id.rangeBarGradeLevel)

            RangeBarUtil.configureRangeBar(mGradeLevelRangeBar)
        }

        /**
         * The listener is detached before the thumbs are positioned, so binding itself cannot call
         * onGroupUpdated, and is attached again only after the label and group keys are set.
         */
        fun setGradeLevel() {
            val gradeSize = mGroupMetadata?.levels?.size ?: 0

            mGradeLevelRangeBar.setTickCount(gradeSize)
            mGradeLevelRangeBar.setOnRangeBarChangeListener(null)

            val startIndex = getGradeLevelPosition(mGroup?.startLevel)
            val endIndex = getGradeLevelPosition(mGroup?.endLevel)
            mGradeLevelRangeBar.setThumbIndices(startIndex, endIndex)
            // This also writes the resolved keys into mGroup: if startLevel is null or matches no
            // level, startIndex is 0 and startLevel becomes the first level's key.
            onGradeChanged(startIndex, endIndex)

            mGradeLevelRangeBar.setOnRangeBarChangeListener { _, leftThumb, rightThumb ->
                onGradeChanged(leftThumb, rightThumb)
                mListener?.onGroupUpdated()
            }
        }

        private fun onGradeChanged(leftThumbIndex: Int, rightThumbIndex: Int) {
            val levels = mGroupMetadata?.levels?.filterNotNull()

            if (levels.isNullOrEmpty()) return

            // Thumb indices are clamped into the list; with 5 levels, an index of 7 picks
            // levels[4] and an index of -1 picks levels[0].
            val start = levels[max(0, min(leftThumbIndex, levels.lastIndex))]
            val end = levels[max(0, min(rightThumbIndex, levels.lastIndex))]
            // A single-level range shows one name, and a wider range shows both names through the
            // x_dash_y format.
            if (start != end) {
                val xStartYEndString = mGradeLevelTextView.context.getString(
                    R.string.x_dash_y,
                    start.name,
                    end.name,
                )

                mGradeLevelTextView.text = xStartYEndString
            } else {
                mGradeLevelTextView.text = start.name
            }

            mGroup?.startLevel = start.key
            mGroup?.endLevel = end.key
        }

        // Index of the level with the given key, falling back to the first level.
        private fun getGradeLevelPosition(gradeLevelKey: String?): Int {
            val levels = mGroupMetadata?.levels?.filterNotNull()

            if (levels.isNullOrEmpty() || gradeLevelKey.isNullOrEmpty()) return 0

            val gradeLevelPosition =
                levels.indexOfFirst { levelVal -> levelVal.key == gradeLevelKey }

            // indexOfFirst returns -1 when no key matches, and max turns that into 0.
            return max(0, gradeLevelPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Any viewType without a branch, TYPE_UNKNOWN included, gets an UnknownTypeViewHolder
        // rather than an exception.
        return when (viewType) {
            TYPE_SECTION_HEADER -> SectionHeaderViewHolder(
                ListItemSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )

            TYPE_TEXT_BUTTON_POSITIVE -> TextButtonPositiveViewHolder.inflate(parent)

            TYPE_TEXT_BUTTON_NEGATIVE -> TextButtonNegativeViewHolder(
                ViewUtil.inflateView(
                    TextButtonNegativeViewHolder.LAYOUT_ID,
                    parent,
                ),
            )

            TYPE_TEXT_INPUT -> LabelEditTextViewHolder(
                ViewUtil.inflateView(
                    LabelEditTextViewHolder.LAYOUT_ID,
                    parent,
                ),
            )

            TYPE_SELECT_ITEM -> SelectItemViewHolder(
                ListItemSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            TYPE_SWITCH -> SwitchItemViewHolder(
                ListItemSwitchBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )

            TYPE_GRADE_LEVEL -> GradeLevelViewHolder(
                ViewUtil.inflateView(R.layout.group_settings_grade_selection_item, parent),
            )

            TYPE_TEXT_AREA -> TextAreaViewHolder(
                ViewUtil.inflateView(TextAreaViewHolder.LAYOUT_ID, parent), 260,
            )

            else -> UnknownTypeViewHolder(
                ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent),
            )
        }
    }

    /**
     * Flattens sub-subjects across all non-null subject areas, skips entries whose key or name is
     * null, and keeps the last name seen for a duplicate key.
     */
    protected fun mapSubSubjects() {
        mGroupMetadata?.subjectAreas?.filterNotNull()?.mapNotNull { it.subSubjects }
            ?.flatten()
            ?.forEach { subSubject ->
                val key = subSubject?.key
                val name = subSubject?.name

                if (key != null && name != null) {
                    mSubSubjectMap[key] = name
                }
            }
    }

    /**
     * Only stores the value and tells the listener; no adapter notify call is made, so rows redraw
     * only when the caller or subclass asks for it.
     */
    open fun updateParentSubject(groupSubject: GroupSubject?) {
        mParentSubject = groupSubject
        mListener?.onGroupUpdated()
    }

    open fun updateSubject(group: Group?) {
        mGroup = group
        mListener?.onGroupUpdated()
    }

    /**
     * The adapter's mGroup decides the wording: a parentGroupId of 0 selects the full-group
     * string, and any other value, or a null mGroup, selects the small-group string. The text
     * itself comes from the passed group through orClassRes, with 0 used when that group is null.
     */
    fun onBindArchiveButton(
        group: Group?,
        holder: TextButtonPositiveViewHolder?,
        listener: BaseGroupSettingsAdapterListener?,
    ) {
        if (mGroup?.parentGroupId == 0L) {
            holder?.setViews(group?.orClassRes(R.string.archive_group) ?: 0) {
                listener?.onArchiveGroupButtonClick()
            }
        } else {
            holder?.setViews(group?.orClassRes(R.string.archive_small_group) ?: 0) {
                listener?.onArchiveGroupButtonClick()
            }
        }
    }

    fun onBindChangeOwnerButton(
        holder: TextButtonPositiveViewHolder?,
        listener: BaseGroupSettingsAdapterListener?,
    ) {
        holder?.setViews(R.string.change_owner) { listener?.onChangeOwnerButtonClick() }
    }

    fun onBindWithdrawButton(
        group: Group?,
        holder: TextButtonPositiveViewHolder?,
        listener: BaseGroupSettingsAdapterListener?,
    ) {
        // A non-null group that is not a small group goes through orClassRes; a null or small
        // group gets the plain withdraw string.
        val resId = if (group != null && !group.isSmallGroup) {
            group.orClassRes(R.string.withdraw_from_group)
        } else {
            R.string.withdraw_from_group
        }

        // A zero resource skips binding entirely, so a recycled holder keeps its earlier text and
        // click handler.
        if (resId != 0) {
            holder?.setViews(resId) { listener?.onWithdrawFromGroupButtonClick() }
        }
    }

    fun onBindDeleteButton(
        group: Group?,
        holder: TextButtonNegativeViewHolder?,
        listener: BaseGroupSettingsAdapterListener?,
    ) {
        // Chooses between full-group and small-group wording on mGroup's parentGroupId, the same
        // way onBindArchiveButton does.
        if (mGroup?.parentGroupId == 0L) {
            holder?.setViews(group?.orClassRes(R.string.delete_group) ?: 0) {
                listener?.onDeleteGroupButtonClick()
            }
        } else {
            holder?.setViews(group?.orClassRes(R.string.delete_small_group) ?: 0) {
                listener?.onDeleteGroupButtonClick()
            }
        }
    }

    companion object {
        const val TYPE_SECTION_HEADER = 0
        const val TYPE_TEXT_BUTTON_POSITIVE = 1
        const val TYPE_TEXT_BUTTON_NEGATIVE = 2
        const val TYPE_TEXT_INPUT = 3
        const val TYPE_SELECT_ITEM = 4
        const val TYPE_SWITCH = 5
        const val TYPE_GRADE_LEVEL = 6
        const val TYPE_TEXT_AREA = 7
        /**
         * Every type from 0 up to this value has its own branch in onCreateViewHolder.
         */
        const val LAST_VIEW_TYPE = TYPE_TEXT_AREA

        const val TYPE_UNKNOWN = 404
    }
}
