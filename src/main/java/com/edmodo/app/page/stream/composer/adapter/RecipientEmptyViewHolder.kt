/*
 * Shows the placeholder row used when no recipients are chosen and the audience is not public.
 * create inflates the layout and bind copies the adapter's emptyText into the label.
 */
package com.edmodo.app.page.stream.composer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.RecipientGroupEmptyItemBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class RecipientEmptyViewHolder (private val binding: RecipientGroupEmptyItemBinding) : BaseViewHolder(binding){

    override fun getBinding() : RecipientGroupEmptyItemBinding {
        return binding
    }

    /**
     * emptyText defaults in RecipientAdapter to the select_recipient string, but the caller can
     * replace it.
     */
    fun bind(emptyText : String?) {
        binding.tvEmptyLabel.text = emptyText
    }

    companion object {
        fun create(parent: ViewGroup) : RecipientEmptyViewHolder {
            // Inflated reflectively with attachToParent false, which leaves attachment to the
            // RecyclerView.
            val binding: RecipientGroupEmptyItemBinding =
                RecipientGroupEmptyItemBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                ).invoke(
                    null,
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ) as RecipientGroupEmptyItemBinding
            return RecipientEmptyViewHolder(binding)
        }
    }
}
