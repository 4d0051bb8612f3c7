/*
 * Binds Locale items to clickable rows that show each locale's country name, and reports the
 * tapped Locale to the listener passed in. Each holder keeps its current Locale so that a tap can
 * forward it.
 */
package com.edmodo.app.page.community.fragment.addshool

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

import java.util.Locale

class SchoolCountriesListAdapter(
        private val mListener: SchoolCountriesListAdapterListener
) : BaseRecyclerAdapter<Locale>(null) {

    interface SchoolCountriesListAdapterListener {
        fun onSchoolCountryClick(locale: Locale)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ViewUtil.inflateView(R.layout.list_item_text_arrow, parent))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).setCountry(getItem(position))
    }

    private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val mCountryNameTextView: TextView = view.findViewById(R.id.textview)
        private var mCountry: Locale? = null

        /**
         * The click listener is attached once per holder and reads mCountry at tap time, so a
         * recycled holder reports the Locale it was last bound to. A null Locale produces no
         * callback.
         */
        init {
            mCountryNameTextView.setOnClickListener {
                mCountry?.let { mListener.onSchoolCountryClick(it) }
            }
        }

        fun setCountry(country: Locale?) {
            mCountry = country
            mCountryNameTextView.text = country?.displayCountry
        }
    }
}
