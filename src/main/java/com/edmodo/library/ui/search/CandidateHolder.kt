/*
 * Row holder for one keyword. Tapping the row passes this holder to the adapter's callback, which
 * can read the shown keyword back from the text view.
 */
package com.edmodo.library.ui.search

import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.databinding.EdmListItemSearchCandidateBinding

class CandidateHolder(
    private val binding: EdmListItemSearchCandidateBinding,
    onItemSelected: (CandidateHolder) -> Unit
) : BaseViewHolder(binding) {

    override fun getBinding(): EdmListItemSearchCandidateBinding = binding

    init {
        binding.root.setOnClickListener {
            onItemSelected(this)
        }
    }


    fun getKeyword(): CharSequence {
        return getBinding().tvCandidate.text
    }

    fun setKeyword(text: CharSequence?) {
        getBinding().tvCandidate.text = text
    }
}
