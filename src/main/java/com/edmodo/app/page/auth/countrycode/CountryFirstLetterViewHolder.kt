/*
 * Binds a header row, showing the Country's name as the section letter.
 */
package com.edmodo.app.page.auth.countrycode

import com.edmodo.androidlibrary.databinding.ListItemCountryFirstLetterBinding
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.library.ui.adapter.BaseViewHolder

class CountryFirstLetterViewHolder(private val binding: ListItemCountryFirstLetterBinding)
    : BaseViewHolder(binding) {
    override fun getBinding(): ListItemCountryFirstLetterBinding = binding


    fun setFirstLetter(firstLetter: Country) {
        binding.tvFirstLetter.text = firstLetter.name
    }
}
