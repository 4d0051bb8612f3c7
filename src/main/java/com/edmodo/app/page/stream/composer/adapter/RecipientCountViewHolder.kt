/*
 * Renders the overflow row of the recipient summary, a localized label with the number of
 * recipients not listed. create inflates its layout and bind fills it.
 */
package com.edmodo.app.page.stream.composer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.RecipientGroupCountItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString

class RecipientCountViewHolder(private val binding: RecipientGroupCountItemBinding) :
    BaseViewHolder(
        binding
    ) {
    override fun getBinding() : RecipientGroupCountItemBinding {
        return binding
    }

    /**
     * count becomes the format argument of the more_classes string. RecipientAdapter passes the
     * recipient total minus two.
     */
    fun bind(count: Int) {
        binding.tvGroupLabel.text = getString(R.string.more_classes, count)
    }

    companion object {
        fun create(parent: ViewGroup) : RecipientCountViewHolder {
            // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by
            // reflection. It passes false so that the RecyclerView, not the inflater, attaches the
            // view.
            val binding: RecipientGroupCountItemBinding =
                RecipientGroupCountItemBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                ).invoke(
                    null,
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ) as RecipientGroupCountItemBinding
            return RecipientCountViewHolder(binding)
        }
    }
}
