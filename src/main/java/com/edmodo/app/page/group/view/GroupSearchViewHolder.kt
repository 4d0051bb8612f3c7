/*
 * Binds one group search result into a row showing the group's color swatch and name. Tapping the
 * row opens that group's detail screen. A null result still binds: the name is blank, the color
 * falls back to the primary color, and the tap does nothing.
 */
package com.edmodo.app.page.group.view

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ClassesSearchItemBinding
import com.edmodo.app.model.datastructure.search.GroupSearchResult
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.ClassColorUtil
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context

class GroupSearchViewHolder(private val binding: ClassesSearchItemBinding): BaseViewHolder(binding) {

    override fun getBinding(): ClassesSearchItemBinding = binding

    fun setData(data: GroupSearchResult?){
        // The thumb value picks the swatch color; when it is missing, the theme's primary color is
        // passed as the fallback.
        ClassColorUtil.setColor(
            binding.classColorView,
            data?.thumb,
            binding.classColorView.resources.getColor(R.color.colorPrimary))

        binding.textViewGroupName.text = data?.name ?: ""

        binding.root.setOnClickListener {
            // The id is read when the tap happens, so a result without an id gives a tap that
            // opens nothing.
            data?.id?.let {
                ActivityUtil.startActivity(context, GroupDetailActivity.createIntent(it))
            }
        }

    }
}
