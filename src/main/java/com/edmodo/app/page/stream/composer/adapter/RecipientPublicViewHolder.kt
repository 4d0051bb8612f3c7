/*
 * Renders the single public-audience row of the recipient summary. When the post is public, bind
 * shows a globe icon with a fixed string. Otherwise it takes icon and label from a share option:
 * the option's id selects the icon and its own text becomes the label. create inflates the layout
 * reflectively, as the other recipient holders do.
 */
package com.edmodo.app.page.stream.composer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.RecipientPublicItemBinding
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getString

class RecipientPublicViewHolder(private val binding : RecipientPublicItemBinding) :
    BaseViewHolder(
        binding
    ) {

    override fun getBinding() : RecipientPublicItemBinding {
        return binding
    }

    /**
     * When isPublic is true, the shareOption argument is ignored. RecipientAdapter passes null in
     * that case.
     */
    fun bind(isPublic : Boolean, shareOption : BottomSheetOption?) {
        if (isPublic) {
            binding.ivRecipientPublicIcon.visibility = View.VISIBLE
            binding.ivRecipientPublicIcon.setImageResource(R.drawable.ic_svg_connection_globe_grey)
            binding.tvRecipient.text = getString(R.string.any_teacher_on_evleno)
        } else {
            // Visibility is reset to VISIBLE first because a recycled holder may have been hidden
            // by the fallback branch below.
            binding.ivRecipientPublicIcon.visibility = View.VISIBLE
            // Share option ids: 1004 connections, 1002 school, 1003 district
            when (shareOption?.id) {
                1004 -> {
                    binding.ivRecipientPublicIcon.setImageResource(R.drawable.ic_svg_your_connection_grey)
                    binding.tvRecipient.text = shareOption?.text
                }
                1002 -> {
                    binding.ivRecipientPublicIcon.setImageResource(R.drawable.ic_svg_school_grey_16_dp)
                    binding.tvRecipient.text = shareOption?.text
                }
                1003 -> {
                    binding.ivRecipientPublicIcon.setImageResource(R.drawable.ic_svg_district_grey_16_dp)
                    binding.tvRecipient.text = shareOption?.text
                }
                else -> {
                    binding.ivRecipientPublicIcon.visibility = View.GONE
                    binding.tvRecipient.text = shareOption?.text ?: ""
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup) : RecipientPublicViewHolder {
            val binding: RecipientPublicItemBinding =
                RecipientPublicItemBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                ).invoke(
                    null,
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ) as RecipientPublicItemBinding
            return RecipientPublicViewHolder(binding)
        }
    }
}
