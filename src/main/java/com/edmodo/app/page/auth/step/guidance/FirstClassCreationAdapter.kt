/*
 * Drives the first-class setup list: a class name input, a subject picker, an optional sub subject
 * row and a grade level range, all reading and writing the group held by BaseGroupSettingsAdapter.
 * The constructor seeds the base's parent subject and metadata. Both the row count and the type
 * map switch on whether a parent subject exists. Binding hands each row the shared group and
 * listener, so edits made in rows flow back through onGroupUpdated. Subject picks arrive through
 * updateParentSubject and updateSubject, which tell RecyclerView which rows changed or were added.
 */
package com.edmodo.app.page.auth.step.guidance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.GroupGradeLevelSelectionItemBinding
import com.edmodo.androidlibrary.databinding.LabelBorderInputListItemBinding
import com.edmodo.androidlibrary.databinding.LabelBorderSelectionListItemBinding
import com.edmodo.androidlibrary.databinding.ListItemSectionHeaderBinding
import com.edmodo.app.model.datastructure.GroupSubject
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter
import com.edmodo.app.page.group.view.GroupUserInputTextWatcher
import com.edmodo.library.ui.adapter.BaseViewHolder

class FirstClassCreationAdapter(
        group: Group?,
        parentGroup: GroupSubject?,
        groupMetadata: GroupMetadata?,
        listener: BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener?
) : BaseGroupSettingsAdapter(group, listener), GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

    /**
     * Records whether the sub subject row has already been announced to RecyclerView, so
     * updateSubject knows whether to insert it or only refresh it.
     */
    private var hasParent: Boolean = false

    init {
        mParentSubject = parentGroup
        mGroupMetadata = groupMetadata

        // Runs after the two assignments above, so any read of those fields inside it sees the
        // constructor's values.
        mapSubSubjects()

        // Starts true only when a parent subject was given, matching a list that already has four
        // rows.
        hasParent = parentGroup != null
    }

    /**
     * With a parent the rows are 0 name, 1 subject, 2 sub subject and 3 grade; without one they
     * are 0 name, 1 subject and 2 grade.
     */
    override fun getItemCount(): Int {
        return when (mParentSubject) {
            null -> 3
            else -> 4
        }
    }

    // View types: 3 name input, 4 subject selection, 6 grade selection, 0 section header.
    override fun getItemViewType(position: Int): Int {
        // The count here is 3, so only positions 0 to 2 are requested, and position 2 renders as
        // grade selection.
        if (mParentSubject == null) {
            // Without a sub subject row the grade selection takes its place.
            return when (position) {
                POSITION_GRADE_SELECTION, POSITION_SUB_SUBJECT_SELECTION -> 6
                POSITION_NAME_INPUT -> 3
                POSITION_SUBJECT_SELECTION -> 4
                else -> 0
            }
        } else {
            // The four positions map one to one onto the four rows, and the sub subject row gets
            // its own type 7, so RecyclerView never recycles a subject row holder for it.
            return when (position) {
                POSITION_GRADE_SELECTION -> 6
                POSITION_NAME_INPUT -> 3
                POSITION_SUBJECT_SELECTION -> 4
                POSITION_SUB_SUBJECT_SELECTION -> TYPE_SELECT_SUB_ITEM
                else -> 0
            }
        }
    }

    // Bindings are inflated through their static inflate(LayoutInflater, ViewGroup, boolean) method.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each view type gets its own binding and holder, and any unmatched type falls back to a
        // section header.
        when (viewType) {
            6 -> {
                // The static inflate is invoked with a null receiver and attachToParent false,
                // leaving RecyclerView to add the view itself.
                val binding = GroupGradeLevelSelectionItemBinding::class.java
                        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                                Boolean::class.javaPrimitiveType)
                        .invoke(null, LayoutInflater.from(parent.context), parent, false)
                        as GroupGradeLevelSelectionItemBinding
                return GroupGradeLevelViewHolder(binding)
            }
            3 -> {
                val binding = LabelBorderInputListItemBinding::class.java
                        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                                Boolean::class.javaPrimitiveType)
                        .invoke(null, LayoutInflater.from(parent.context), parent, false)
                        as LabelBorderInputListItemBinding
                return LabelBorderInputViewHolder(binding)
            }
            4 -> {
                val binding = LabelBorderSelectionListItemBinding::class.java
                        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                                Boolean::class.javaPrimitiveType)
                        .invoke(null, LayoutInflater.from(parent.context), parent, false)
                        as LabelBorderSelectionListItemBinding
                return LabelBorderSelectionViewHolder(binding, View.VISIBLE)
            }
            TYPE_SELECT_SUB_ITEM -> {
                val binding = LabelBorderSelectionListItemBinding::class.java
                        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                                Boolean::class.javaPrimitiveType)
                        .invoke(null, LayoutInflater.from(parent.context), parent, false)
                        as LabelBorderSelectionListItemBinding
                // Same layout as the subject row, but the holder is built with View.GONE instead
                // of View.VISIBLE as its second argument.
                return LabelBorderSelectionViewHolder(binding, View.GONE)
            }
            else -> {
                // Covers type 0 and any unexpected type, so every type still yields a holder.
                val binding = ListItemSectionHeaderBinding::class.java
                        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                                Boolean::class.javaPrimitiveType)
                        .invoke(null, LayoutInflater.from(parent.context), parent, false)
                        as ListItemSectionHeaderBinding
                return SectionHeaderViewHolder(binding)
            }
        }
    }

    /**
     * Re-reads the row's type from getItemViewType, and each is check skips binding when the
     * holder class does not match that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A local copy, so the null check in let and the uses inside see the same value.
        val group = mGroup
        when (getItemViewType(position)) {
            // The name row binds only when a group exists; with no group it keeps whatever it
            // showed before.
            3 -> group?.let {
                if (holder is LabelBorderInputViewHolder) {
                    // A new watcher is built on every bind with the group, the value 1 and this
                    // adapter as listener, so typing ends in onGroupUserInputChange.
                    val watcher = GroupUserInputTextWatcher(group, 1, this)
                    holder.setViews(R.string.class_name, group.name, watcher)
                }
            }
            4 -> if (holder is LabelBorderSelectionViewHolder) {
                // The subject row shows parentSubjectString and forwards clicks to
                // onSelectSubjectClick; the sub subject row shows subjectString and has no click
                // action.
                holder.setViews(R.string.subject_area, parentSubjectString) {
                    mListener?.onSelectSubjectClick()
                }
            }
            6 -> if (holder is GroupGradeLevelViewHolder) {
                holder.setGradeLevel(mGroupMetadata, mGroup, mListener)
            }
            TYPE_SELECT_SUB_ITEM -> if (holder is LabelBorderSelectionViewHolder) {
                holder.setViews(R.string.subject_area, subjectString, null)
            }
        }
    }

   override fun updateParentSubject(groupSubject: GroupSubject?) {
        super.updateParentSubject(groupSubject)

        if (!hasParent && mParentSubject != null) {
            hasParent = true
            notifyItemInserted(POSITION_SUB_SUBJECT_SELECTION)
        }

        // Refreshes position 1, the subject picker row, after the base has stored the new parent
        // subject.
        notifyItemChanged(POSITION_SUB_SUBJECT_SELECTION - 1)
    }

    /**
     * If the sub subject row has not been added yet, the call inserts position 2 and sets hasParent;
     * otherwise it only refreshes it. For example, a three-row list gains a sub subject row at 2, pushing
     * grade selection to position 3.
     */
    override fun updateSubject(group: Group?) {
        super.updateSubject(group)

        if (!hasParent) {
            hasParent = true
            notifyItemInserted(POSITION_SUB_SUBJECT_SELECTION)
        } else {
            notifyItemChanged(POSITION_SUB_SUBJECT_SELECTION)
        }
    }

    // TextWatcherListener for GroupUserInputTextWatcher

    override fun onGroupUserInputChange() {
        // Forwards name edits from the watcher to the listener as a group update.
        mListener?.onGroupUpdated()
    }

    companion object {

        /**
         * Differs from the literal types 0, 3, 4 and 6 used above.
         */
        private const val TYPE_SELECT_SUB_ITEM = 7

        /**
         * Positions of the four-row layout; without a parent only positions 0 to 2 exist.
         */
        private const val POSITION_NAME_INPUT = 0
        private const val POSITION_SUBJECT_SELECTION = 1
        private const val POSITION_SUB_SUBJECT_SELECTION = 2
        private const val POSITION_GRADE_SELECTION = 3
    }
}
