/*
 * Shows a flat list of Country rows, where type 8193 rows are first-letter headers and type 8194
 * rows are selectable countries. The item type picks the view holder, and binding passes each row
 * to that holder's setter. Section sizes come from scanning for header rows, so each header must
 * sit directly before the countries it groups.
 */
package com.edmodo.app.page.auth.countrycode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.ListItemCountryCodeBinding
import com.edmodo.androidlibrary.databinding.ListItemCountryFirstLetterBinding
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

class CountryCodeAdapter(
    private val listener: CountryItemViewHolder.OnCountryItemClickListener? = null
) : BaseRecyclerAdapter<Country>() {

    /**
     * Setting the flag rebinds every row, because item holders read it only while binding.
     */
    var showCountryCode: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun calculateSectionData(): List<EdmSection> {
        val sections = ArrayList<EdmSection>()
        val countries = list
        val firstLetterIndices = ArrayList<Int>()

        // Records header positions in list order. A list with no headers yields no sections, and
        // rows before the first header belong to none.
        for ((index, country) in list.withIndex()) {
            if (country?.type == 8193) {
                firstLetterIndices.add(index)
            }
        }

        // Each section holds the items between one first-letter header and the next.
        for (i in firstLetterIndices.indices) {
            // Counts the rows after this header, up to the next header or the end of the list.
            // Headers at 0 and 3 in a six-row list give sizes 2 and 2.
            sections.add(
                EdmSection(
                    if (firstLetterIndices.size - 1 <= i) countries.size - firstLetterIndices[i] - 1
                    else firstLetterIndices[i + 1] - firstLetterIndices[i] - 1, true, false
                )
            )
        }
        return sections
    }

    override fun getItemViewType(position: Int, item: Country?): Int {
        // A null item gets 404, which onCreateItemViewHolder turns into an UnknownTypeViewHolder.
        return item?.type ?: 404
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            8193 -> CountryFirstLetterViewHolder(
                ListItemCountryFirstLetterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            8194 -> CountryItemViewHolder(
                ListItemCountryCodeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), listener
            )
            else -> UnknownTypeViewHolder(parent)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows without an item stay unbound. The safe casts turn a holder of the wrong class into
        // a no-op.
        val country = getItem(position) ?: return
        val firstLetterHolder = holder as? CountryFirstLetterViewHolder
        val countryItemHolder = holder as? CountryItemViewHolder

        when (getItemViewType(position)) {
            8193 -> {
                firstLetterHolder?.setFirstLetter(country)
            }
            8194 -> {
                countryItemHolder?.setCountryItem(country, showCountryCode)
            }
        }
    }

}
