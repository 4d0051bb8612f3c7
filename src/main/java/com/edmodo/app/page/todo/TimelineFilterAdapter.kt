/*
 * Builds the rows of a filter list: a header, one checkable row per item type, a second header,
 * one checkable row per group, and a trailing header. Every checkbox writes into a single
 * LinkedHashSet that both view-holder kinds receive by reference, so a click updates the selection
 * at once and selectedGroups reads it back without copying. setTypes, setList and
 * setSelectedGroups only fill the backing collections and do not notify the RecyclerView, so they
 * must run before the list is shown or be followed by a refresh.
 */
package com.edmodo.app.page.todo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ListItemSectionHeaderBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.setColor
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.util.ImageUtil

internal class TimelineFilterAdapter : RecyclerView.Adapter<ViewHolder>() {

    private val mTypes = ArrayList<String>()
    private val mGroups = ArrayList<GroupMembership>()
    /**
     * Holds type indexes, stored as Long, and group ids in the same set, keeping insertion order.
     */
    private val mSelectedGroups = LinkedHashSet<Long>()

    /**
     * Returns the live set itself, so checkbox clicks made later also show up in a value obtained
     * earlier.
     */
    val selectedGroups: Collection<Long>
        get() = mSelectedGroups

    override fun getItemViewType(position: Int): Int {
        return when {
            // TYPE_HEADER doubles as position 0. With 2 types and 3 groups: position 0 is a
            // header, 1–2 are types, 3 is a header, 4–6 are groups and 7 is a header, matching
            // getItemCount of 2 + 3 + 3 = 8.
            position == TYPE_HEADER || position == mTypes.size + 1 || position == mTypes.size + mGroups.size + 2 -> TYPE_HEADER
            position <= mTypes.size -> TYPE_TYPE
            else -> TYPE_GROUP
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            TYPE_HEADER -> SectionHeaderViewHolder(
                ListItemSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            TYPE_TYPE -> TypeViewHolder(
                ViewUtil.inflateView(R.layout.filter_type_item, parent),
                mTypes,
                mSelectedGroups
            )
            TYPE_GROUP -> GroupViewHolder(
                ViewUtil.inflateView(R.layout.filter_group_item, parent),
                mGroups,
                mSelectedGroups
            )
            else -> {
                ExceptionLogUtil.log(
                    IllegalArgumentException(
                        "${TimelineFilterAdapter::class.java.name} Invalid type: $viewType"
                    )
                )
                UnknownTypeViewHolder(
                    ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)
                )
            }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_HEADER -> {
                val sectionHolder = holder as SectionHeaderViewHolder
                // The trailing header position matches neither branch, so no section name is set
                // on it.
                when (position) {
                    TYPE_HEADER -> sectionHolder.setSectionName(R.string.type)
                    mTypes.size + 1 -> with (sectionHolder) {
                        if (AppSession.getCurrentUserType() == 2) {
                            setSectionName(R.string.classes)
                        } else {
                            setSectionName(R.string.groups_and_classes)
                        }
                    }
                }
            }
            TYPE_TYPE -> {
                val typeViewHolder = holder as TypeViewHolder
                // Subtracts the leading header: adapter position 1 becomes type index 0.
                val typeListIndex = position - 1
                typeViewHolder.setType(typeListIndex)
            }
            TYPE_GROUP -> {
                val groupViewHolder = holder as GroupViewHolder
                // Subtracts the type rows and two headers: with 2 types, position 4 becomes group
                // index 0.
                val groupListIndex = position - mTypes.size - 2
                groupViewHolder.setGroup(groupListIndex)
            }
        }
    }

    override fun getItemCount(): Int {
        // The three extra rows are the three headers.
        return mTypes.size + mGroups.size + 3
    }

    /**
     * A null argument keeps the current groups; null entries are dropped.
     */
    fun setList(groups: List<GroupMembership?>?) {
        if (groups != null) {
            mGroups.clear()
            mGroups.addAll(groups.filterNotNull())
        }
    }

    /**
     * Type names come from one of two string arrays, chosen by whether events are shown; their
     * order fixes each type's index and therefore its key in the selection set.
     */
    fun setTypes(showEvent: Boolean) {
        mTypes.clear()
        if (showEvent) {
            mTypes.addAll(
                Edmodo.getStringArray(R.array.timeline_item_types)
            )
        } else {
            mTypes.addAll(
                Edmodo.getStringArray(R.array.timeline_item_types_without_event)
            )
        }
    }

    /**
     * Null leaves the current selection unchanged; otherwise the given ids replace it completely.
     */
    fun setSelectedGroups(selectedGroups: Collection<Long>?) {
        if (selectedGroups != null) {
            mSelectedGroups.clear()
            mSelectedGroups.addAll(selectedGroups)
        }
    }

    internal class TypeViewHolder(
        itemView: View,
        private val mTypes: List<String>,
        private val mFilter: MutableSet<Long>
    ) : ViewHolder(itemView) {
        private val mTypeIconImageView: ImageView = itemView.findViewById(R.id.imageviewTypeIcon)
        private val mTypeNameTextView: TextView = itemView.findViewById(R.id.textviewTypeName)
        private val mCheckBox: CheckBox = itemView.findViewById(R.id.checkbox)

        init {
            mCheckBox.visibility = View.VISIBLE
        }

        fun setType(position: Int) {
            // Only indexes 0 and 1 get an icon here; other types load none.
            when (position) {
                POSITION_TYPE_ASSIGNMENT -> ImageUtil.loadImage(
                    context,
                    R.drawable.ic_assignment_active,
                    0,
                    ScaleType.FIT_CENTER,
                    mTypeIconImageView
                )
                POSITION_TYPE_QUIZ -> ImageUtil.loadImage(
                    context,
                    R.drawable.ic_quiz_active,
                    0,
                    ScaleType.FIT_CENTER,
                    mTypeIconImageView
                )
            }
            mTypeNameTextView.text = mTypes[position]
            mCheckBox.isChecked = mFilter.contains(position.toLong())
            // The listener is replaced on every bind so it captures this row's index; by the time
            // it runs the checkbox has already toggled, so isChecked is the new state.
            mCheckBox.setOnClickListener { v ->
                val checkBox = v as CheckBox
                if (checkBox.isChecked) {
                    mFilter.add(position.toLong())
                } else {
                    mFilter.remove(position.toLong())
                }
            }
        }
    }

    internal class GroupViewHolder(
        itemView: View,
        private val mGroups: List<GroupMembership>,
        private val mFilter: MutableSet<Long>
    ) : ViewHolder(itemView) {
        private val mGroupColorView: View = itemView.findViewById(R.id.classColorView)
        private val mNameTextView: TextView = itemView.findViewById(R.id.textViewGroupName)
        private val mCheckBox: CheckBox = itemView.findViewById(R.id.checkbox)

        init {
            mCheckBox.visibility = View.VISIBLE
        }

        fun setGroup(position: Int) {
            val groupMembership = mGroups[position]
            val group = groupMembership.group
            groupMembership.setColor(mGroupColorView)

            var groupName = ""
            var groupId: Long = 0

            // A membership without a group shows an empty name and uses id 0 as its key in the
            // selection set.
            if (group != null) {
                groupName = group.name.orEmpty()
                groupId = group.id
            }
            mNameTextView.text = groupName
            mCheckBox.isChecked = mFilter.contains(groupId)

            // Holds the id in a val for the click listener, which, as in the type rows, is
            // reattached on each bind.
            val finalGroupId = groupId
            mCheckBox.setOnClickListener { v ->
                val checkBox = v as CheckBox
                if (checkBox.isChecked) {
                    mFilter.add(finalGroupId)
                } else {
                    mFilter.remove(finalGroupId)
                }
            }
        }
    }

    companion object {
        /**
         * These are view-type ids; TYPE_HEADER is also compared with positions to mark the first
         * row.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_TYPE = 1
        private const val TYPE_GROUP = 2

        // Static for assignment filter
        private const val POSITION_TYPE_ASSIGNMENT = 0
        /**
         * Both constants are indexes into the type list, not adapter positions.
         */
        private const val POSITION_TYPE_QUIZ = 1
    }
}
