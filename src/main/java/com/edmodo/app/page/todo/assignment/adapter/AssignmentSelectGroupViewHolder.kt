/*
 * Binds one group header row in the selection list by tinting the class color view with
 * ClassColorUtil from groupColor and setting the class name from groupName; it keeps only the
 * binding.
 */
package com.edmodo.app.page.todo.assignment.adapter

import com.edmodo.androidlibrary.databinding.AssignmentSelectGroupItemBinding
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.library.ui.adapter.BaseViewHolder

class AssignmentSelectGroupViewHolder(
    private val binding: AssignmentSelectGroupItemBinding
) : BaseViewHolder(binding) {

    override fun getBinding(): AssignmentSelectGroupItemBinding {
        return binding
    }

    fun bind(group: AssignmentGroup) {
        ClassColorUtil.setColor(binding.vClassColor, group.groupColor)
        binding.tvClassName.text = group.groupName
    }
}
