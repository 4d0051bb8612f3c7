/*
 * Binds one group header row by tinting the class color view through ClassColorUtil with the
 * group's color and setting the class name from groupName; it keeps no state besides the binding.
 */
package com.edmodo.app.page.todo.assignment.adapter

import com.edmodo.androidlibrary.databinding.AssignmentGroupItemBinding
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.library.ui.adapter.BaseViewHolder

class AssignmentGroupViewHolder(
    private val binding: AssignmentGroupItemBinding
) : BaseViewHolder(binding) {

    override fun getBinding(): AssignmentGroupItemBinding {
        return binding
    }

    fun bind(group: AssignmentGroup) {
        ClassColorUtil.setColor(binding.vClassColor, group.groupColor)
        binding.tvClassName.text = group.groupName
    }
}
