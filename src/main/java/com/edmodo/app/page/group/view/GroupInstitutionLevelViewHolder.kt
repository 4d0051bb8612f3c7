/*
 * Wraps an institution-item binding in a view holder: the listener is attached once to the
 * binding's root view at construction, and each bind passes a status, which may be null, to that
 * same view's init.
 */
package com.edmodo.app.page.group.view

import com.edmodo.androidlibrary.databinding.GroupSettingsInstitutionItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class GroupInstitutionLevelViewHolder(
    private val binding: GroupSettingsInstitutionItemBinding,
    listener: GroupInstitutionLevelView.OnGroupInstitutionLevelListener?)
    : BaseViewHolder(binding) {

    init {
        binding.rootView.attach(listener)
    }

    override fun getBinding(): GroupSettingsInstitutionItemBinding {
        return binding
    }

    fun setGroupInstitutionLevel(status: GroupInstitutionLevelView.GroupInstitutionLevelStatus?) {
        binding.rootView.init(status)
    }
}
