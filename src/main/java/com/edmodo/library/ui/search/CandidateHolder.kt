/*
 * Row holder for one keyword. Tapping the row passes this holder to the adapter's callback, which
 * can read the shown keyword back from the text view.
 */
package com.edmodo.library.ui.search

import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.databinding.EdmListItemSearchCandidateBinding

class CandidateHolder(
    override val binding: EdmListItemSearchCandidateBinding,
    onItemSelected: (CandidateHolder) -> Unit
) : BaseViewHolder(binding) {

    init {
        binding.root.setOnClickListener {
            onItemSelected(this)
        }
    }


    fun getKeyword(): CharSequence {
        return binding.tvCandidate.text
    }

    fun setKeyword(text: CharSequence?) {
        binding.tvCandidate.text = text
    }
}
