/*
 * Binds one country row and reports a tap anywhere on the row to the optional listener, passing
 * the country last bound.
 */
package com.edmodo.app.page.auth.countrycode

import com.edmodo.androidlibrary.databinding.ListItemCountryCodeBinding
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder

class CountryItemViewHolder(private val binding: ListItemCountryCodeBinding, private val listener: OnCountryItemClickListener? = null)
    : BaseViewHolder(binding) {
    override fun getBinding(): ListItemCountryCodeBinding = binding


    /**
     * Null until the first bind, so earlier taps do nothing. Each rebind replaces it, so a
     * recycled row reports its current country.
     */
    private var country: Country? = null

    init {
        itemView.setOnClickListener(2000L) {
            country?.let { listener?.onCountryItemClick(it) }
        }
    }


    fun setCountryItem(country: Country, showCountryCode: Boolean) {
        this.country = country
        binding.tvCountry.text = country.name
        // When the flag is false, this method leaves the dial code view untouched.
        if (showCountryCode) {
            binding.tvDialCode.text = country.getDialCodeWithPlus()
        }
    }

    interface OnCountryItemClickListener {
        fun onCountryItemClick(country: Country)
    }
}
