/*
 * Holds a composer poll item and, on each bind, hands the poll, the non-anonymous permission flag
 * and the shared listener to the embedded poll view.
 */
package com.edmodo.app.page.stream.composer.view

import com.edmodo.androidlibrary.databinding.ComposerPollItemBinding
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.page.stream.list.view.ComposerPollView
import com.edmodo.library.ui.adapter.BaseViewHolder

class AddedPollViewHolder(
    private val binding: ComposerPollItemBinding,
    private val listener: ComposerPollView.ComposerPollViewListener
) : BaseViewHolder(binding) {
    override fun getBinding(): ComposerPollItemBinding = binding


    fun setPoll(poll: Poll?, canCreateNonAnonymousPoll: Boolean) {
        binding.pollView.setData(poll, canCreateNonAnonymousPoll)
        binding.pollView.setListener(listener)
    }
}
