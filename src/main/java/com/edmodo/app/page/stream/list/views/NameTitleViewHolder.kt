/*
 * Greets the signed-in user in the name row, using the first name for non-teachers and the formal
 * name for teachers.
 */
package com.edmodo.app.page.stream.list.views

import com.edmodo.androidlibrary.databinding.NameTitleViewHolderBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.BaseViewHolder

class NameTitleViewHolder(private val binding: NameTitleViewHolderBinding) : BaseViewHolder(binding) {

    override fun getBinding(): NameTitleViewHolderBinding = binding

    fun bind() {
        launchUI {
            // The role check and each name lookup run through withIO, and the text is set inside
            // launchUI. Each branch adds its own fixed escaped suffix after the name.
            when(withIO { AppSession.isTeacher() }) {
                false -> binding.tvName.text = "${withIO { AppSession.getCurrentUserFirstName() }}!\uD83C\uDF93\uD83D\uDC4B\uD83C\uDFFC "
                true -> binding.tvName.text = "${withIO { AppSession.getCurrentUserFormalName() }}!\uD83D\uDC4B\uD83C\uDFFC"
            }
        }
    }
}
