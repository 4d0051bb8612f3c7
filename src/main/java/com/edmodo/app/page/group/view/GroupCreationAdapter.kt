/*
 * Drives the group-creation form as a fixed list of ten rows, where each position is both the
 * row's identity and its place in the list. getItemViewType maps each position to a view type.
 * onBindViewHolder then fills that row by casting the holder to the expected class, so the two
 * `when` blocks must agree. Edits from switches and text watchers are written straight into the
 * shared Group, and onGroupUpdated is fired after each one. In new-version mode the subject row
 * becomes a description field and the grade and hide-from-parents rows get type 404.
 */
package com.edmodo.app.page.group.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.common.view.SwitchItemViewHolder
import com.edmodo.app.page.common.view.TextAreaViewHolder
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.util.ViewUtil

class GroupCreationAdapter(
    group: Group?,
    groupMetadata: GroupMetadata?,
    listener: BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener?
) : BaseGroupSettingsAdapter(group, listener), GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

    /**
     * Set once in init and read by both binding and view-type lookup, so both see the same mode
     * for the adapter's whole life. A null group counts as old mode.
     */
    private val isNewGroupVersion: Boolean

    companion object {
        /**
         * Only this view type is built here; every other type is delegated to the base adapter.
         * Its value matches a position constant, but types and positions are separate number
         * spaces.
         */
        private const val TYPE_CREATE_GROUP_BUTTON = 8

        /**
         * Row indices are hard-coded, so adding or reordering a row means updating these
         * constants, onBindViewHolder and getItemViewType together.
         */
        private const val POSITION_PROFILE_HEADER = 0
        private const val POSITION_NAME_INPUT = 1
        private const val POSITION_SUBJECT_SELECTION = 2
        private const val POSITION_GRADE_SELECTION = 3
        private const val POSITION_ADVANCED_HEADER = 4
        private const val POSITION_READ_ONLY_SWITCH = 5
        private const val POSITION_MODERATE_POSTS_SWITCH = 6
        private const val POSITION_HIDE_FROM_PARENTS_SWITCH = 7
        private const val POSITION_DISABLE_GIPHY_SWITCH = 8
        private const val POSITION_CREATE_GROUP_BUTTON = 9
        private const val POSITION_END = 10
    }

    init {
        // The metadata is assigned first so that mapSubSubjects runs with it already in place.
        mGroupMetadata = groupMetadata
        mapSubSubjects()

        isNewGroupVersion = isNewGroupUpdatesEnabled && group?.isNewGroupVersion == true
        if (isNewGroupVersion) {
            // This changes the Group object the caller passed in. Both start and end level get the
            // same default key, giving a one-level range. If the metadata is null, all three
            // fields become null.
            group?.subject = groupMetadata?.defaultSubSubjectKey
            group?.startLevel = groupMetadata?.defaultGroupLevelKey
            group?.endLevel = groupMetadata?.defaultGroupLevelKey
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == TYPE_CREATE_GROUP_BUTTON) {
            ButtonViewHolder(
                ViewUtil.inflateView(
                    ButtonViewHolder.LAYOUT_ID,
                    parent
                )
            )
        } else super.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If there is no group, nothing is bound and the recycled views keep whatever they showed
        // before.
        val group = mGroup ?: return

        when (position) {
            POSITION_PROFILE_HEADER -> {
                val groupViewHolder =
                    holder as? SectionHeaderViewHolder

                val res =
                    if (isNewGroupVersion) R.string.name_and_description
                    else R.string.profile
                groupViewHolder?.setSectionName(res)
            }

            POSITION_NAME_INPUT -> {
                val groupLabelEditTextViewHolder =
                    holder as? LabelEditTextViewHolder
                groupLabelEditTextViewHolder?.setViews(
                    R.string.name,
                    group.name,
                    GroupUserInputTextWatcher(group, 1, this)
                )
            }

            POSITION_SUBJECT_SELECTION -> {
                // Position 2 means two different rows. In new mode it is the description area
                // (type 7); otherwise it is the subject picker (type 4). The safe casts leave the
                // row empty if this branch and getItemViewType ever disagree.
                if (isNewGroupVersion) {
                    val viewHolder =
                        holder as? TextAreaViewHolder
                    viewHolder?.setViews(
                        R.string.description,
                        group.description,
                        GroupUserInputTextWatcher(group, 2, this)
                    )
                } else {
                    val viewHolder =
                        holder as?
                                SelectItemViewHolder
                    viewHolder?.setViews(R.string.subject_area, subjectString) { mListener?.onSelectSubjectClick() }
                }
            }

            POSITION_GRADE_SELECTION -> {
                // In new mode this position has type 404, so there is no grade holder to fill.
                if (!isNewGroupVersion) {
                    val gradeLevselViewHolder =
                        holder as? GradeLevelViewHolder
                    gradeLevselViewHolder?.setGradeLevel()
                }
            }

            POSITION_ADVANCED_HEADER -> {
                val advancedHeader =
                    holder as? SectionHeaderViewHolder
                advancedHeader?.setSectionName(R.string.advanced)
            }

            POSITION_READ_ONLY_SWITCH -> {
                val viewHolderToggle =
                    holder as? SwitchItemViewHolder
                viewHolderToggle?.setViews(
                    R.string.read_only_setting,
                    group.defaultMembershipTypeInt == 1
                ) { _, isChecked ->
                    if (isChecked) {
                        group.defaultMembershipType = "read_only_member"
                    } else {
                        group.defaultMembershipType = "read_write_member"
                    }
                    mListener?.onGroupUpdated()
                }
            }

            POSITION_MODERATE_POSTS_SWITCH -> {
                val viewHolderToggle =
                    holder as? SwitchItemViewHolder
                viewHolderToggle?.setViews(
                    R.string.moderate_all,
                    group.isModeratePostsAndReplies
                ) { _, isChecked ->
                    group.isModeratePostsAndReplies = isChecked
                    mListener?.onGroupUpdated()
                }
            }

            POSITION_HIDE_FROM_PARENTS_SWITCH -> {
                if (!isNewGroupVersion) {
                    val viewHolderToggle =
                        holder as? SwitchItemViewHolder
                    viewHolderToggle?.setViews(
                        R.string.hide_all_posts_from_parents,
                        group.isParentCannotViewPosts
                    ) { _, isChecked ->
                        group.isParentCannotViewPosts = isChecked
                        mListener?.onGroupUpdated()
                    }
                }
            }

            POSITION_DISABLE_GIPHY_SWITCH -> {
                // The GIF flag is read again at bind time. It must give the same answer as in
                // getItemViewType, or the cast yields null and the row stays unbound.
                if (GifStreamHelper.isGifABEnable()) {
                    val viewHolderToggle =
                        holder as? SwitchItemViewHolder
                    viewHolderToggle?.setViews(
                        group.orClassRes(R.string.group_member_gif_picker, 0),
                        group.isEnableGifAttachment
                    ) { _, isChecked ->
                        group.isEnableGifAttachment = isChecked
                        mListener?.onGroupUpdated()
                    }
                }
            }

            POSITION_CREATE_GROUP_BUTTON -> {
                val viewHolderCreateButton =
                    holder as? ButtonViewHolder
                viewHolderCreateButton?.setViews(group.orClassRes(R.string.create_group, 0), 0, 0) {
                    mListener?.onCreateGroupClick()
                }
            }

            // Never reached, because getItemCount stops at POSITION_END, so the last bound
            // position is 9.
            POSITION_END -> {}
        }
    }

    override fun getItemCount(): Int {
        // Always 10, whatever the mode. Rows that do not apply still take a slot and get type 404,
        // so positions never shift between modes.
        return POSITION_END
    }

    // 404 is returned for rows that are not shown in the current configuration
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Example: in new mode, position 2 gives 7 and position 3 gives 404. In old mode they
            // give 4 and 6.
            POSITION_PROFILE_HEADER, POSITION_ADVANCED_HEADER -> 0
            POSITION_NAME_INPUT -> 3
            POSITION_SUBJECT_SELECTION -> if (isNewGroupVersion) 7
            else 4
            POSITION_GRADE_SELECTION -> if (isNewGroupVersion) 404
            else 6
            POSITION_READ_ONLY_SWITCH -> 5
            POSITION_MODERATE_POSTS_SWITCH -> 5
            POSITION_HIDE_FROM_PARENTS_SWITCH -> if (isNewGroupVersion) 404
            else 5
            POSITION_DISABLE_GIPHY_SWITCH -> if (GifStreamHelper.isGifABEnable()) 5
            else 404
            POSITION_CREATE_GROUP_BUTTON -> TYPE_CREATE_GROUP_BUTTON
            POSITION_END -> 404
            else -> 404
        }
    }

    override fun onGroupUserInputChange() {
        // Text changes in the name and description fields end up here and are passed on like a
        // switch change.
        mListener?.onGroupUpdated()
    }

    override fun updateSubject(group: Group?) {
        // The base class updates the subject first; then only row 2 is rebound, so the picker
        // shows the new subjectString.
        super.updateSubject(group)
        notifyItemChanged(POSITION_SUBJECT_SELECTION)
    }
}
