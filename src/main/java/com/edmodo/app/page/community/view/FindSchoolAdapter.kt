/*
 * Shows a list of schools plus one sentinel row offering more options, and forwards taps to a
 * FindSchoolV2AdapterListener. getItemViewType tells the sentinel apart from real schools,
 * onCreateItemViewHolder builds the matching holder, and onBindItemViewHolder fills only school
 * rows. Each holder gets the listener at construction, so click handling needs no rebinding.
 */
package com.edmodo.app.page.community.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.FindSchoolListItemBinding
import com.edmodo.androidlibrary.databinding.MoreSchoolOptionListItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString

class FindSchoolAdapter(private val mListener: FindSchoolV2AdapterListener) :
    BaseRecyclerAdapter<School>() {

    companion object {
        private const val TYPE_SCHOOL = 2001
        const val TYPE_MORE_EXTRA_OPTIONS = 2002
        /**
         * Sentinel row mixed in with the School items and matched by == in getItemViewType; its
         * Int.MIN_VALUE id and null second argument carry no school data.
         */
        @JvmField
        val MORE_SCHOOL_ITEM = School(Int.MIN_VALUE.toLong(), null)
    }

    override fun getItemViewType(position: Int, item: School?): Int {
        // Check if this item is the extra options item.
        return if (item == MORE_SCHOOL_ITEM) TYPE_MORE_EXTRA_OPTIONS else TYPE_SCHOOL
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SCHOOL ->
                SchoolViewHolder(
                    FindSchoolListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    mListener
                )
            TYPE_MORE_EXTRA_OPTIONS ->
                MoreSchoolOptionViewHolder(
                    MoreSchoolOptionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    mListener
                )
            else -> {
                // Any other view type means getItemViewType and this method disagree; it is logged
                // rather than thrown, and the row renders with the placeholder layout.
                val invalidTypeException =
                    IllegalArgumentException("${FindSchoolAdapter::class.java.name} Invalid type: $viewType")
                ExceptionLogUtil.log(invalidTypeException)
                // Show a fallback view instead of crashing.
                UnknownTypeViewHolder(parent.inflate(UnknownTypeViewHolder.LAYOUT_ID))
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only school rows take data, since the more-options row is static. The cast below holds
        // because onCreateItemViewHolder builds a SchoolViewHolder for exactly this type, and a
        // null item leaves the row as it was last bound.
        if (getItemViewType(position) == TYPE_SCHOOL) {
            item?.let {
                (holder as SchoolViewHolder).setSchool(item)
            }
        }
    }

    private class SchoolViewHolder(
        private val binding: FindSchoolListItemBinding,
        listener: FindSchoolV2AdapterListener
    ) : BaseViewHolder(binding) {

        /**
         * Updated on every bind, so the click listener set once in init reports the school
         * currently shown; before the first bind it is null.
         */
        private var mSchool: School? = null

        init {
            itemView.setOnClickListener { listener.onSchoolClick(mSchool) }
        }

        override fun getBinding(): FindSchoolListItemBinding {
            return binding
        }

        fun setSchool(school: School) {
            mSchool = school

            binding.textviewSchoolName.text = school.name
            // Both branches set padding and drawable because holders are recycled: without the
            // reset, an enterprise icon from an earlier row would stay on a non-enterprise school.
            if (school.isEnterprise) {
                binding.textviewSchoolName.compoundDrawablePadding =
                    Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_6)
                binding.textviewSchoolName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_school_enterprise,
                    0
                )
            } else {
                binding.textviewSchoolName.compoundDrawablePadding = 0
                binding.textviewSchoolName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }

            // Uses whichever part is present: an empty city gives the country id alone, an empty
            // country id gives the city, and both together give the city_country format string. If
            // both are empty, the country id is shown as it is, so the line may be blank.
            val location = when {
                school.city.isNullOrEmpty() -> school.countryId
                school.countryId.isNullOrEmpty() -> school.city
                else -> getString(R.string.city_country, school.city, school.countryId)
            }
            binding.textviewLocation.text = location
        }
    }

    private class MoreSchoolOptionViewHolder(
        private val binding: MoreSchoolOptionListItemBinding,
        listener: FindSchoolV2AdapterListener
    ) : BaseViewHolder(binding) {

        init {
            binding.tvMoreSchoolOptions.setOnClickListener {
                listener.onMoreSchoolOptionClick()
            }
        }

        override fun getBinding(): MoreSchoolOptionListItemBinding {
            return binding
        }
    }

    interface FindSchoolV2AdapterListener {
        fun onSchoolClick(school: School?)
        fun onMoreSchoolOptionClick()
    }
}
