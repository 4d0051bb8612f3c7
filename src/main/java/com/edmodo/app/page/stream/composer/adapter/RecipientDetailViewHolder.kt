/*
 * Renders one recipient row. A Group shows a dot tinted from its hex color plus its title, with a
 * trailing comma unless it is the last recipient. Any other recipient shows only its name and no
 * dot. bind sets visibility in every branch, so a recycled holder never keeps the previous row's
 * dot state.
 */
package com.edmodo.app.page.stream.composer.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.databinding.RecipientGroupDetailItemBinding
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.adapter.BaseViewHolder

class RecipientDetailViewHolder(private val binding: RecipientGroupDetailItemBinding) :
    BaseViewHolder(
        binding
    ) {
    override fun getBinding() : RecipientGroupDetailItemBinding {
        return binding
    }

    fun bind(group: BaseRecipient, isLast: Boolean) {
        if (group is Group) {
            // Color.parseColor throws on malformed input. The catch logs the error and hides the
            // dot instead of failing the bind.
            try {
            binding.ivGroupColor.imageTintList =
                ColorStateList.valueOf(Color.parseColor(group.hexColor))
            binding.ivGroupColor.visibility = View.VISIBLE
        }catch (e:Exception){
            LogUtil.e(e) { "Unable to parse group color" }
            binding.ivGroupColor.visibility = View.GONE
        }
        // isLast is compared with the last index of the full list. With three or more recipients
        // the second row therefore still gets a comma before the count row.
        binding.tvGroupLabel.text =
            if (isLast)
                "${group.title}"
            else
                "${group.title}  ,"
    } else {
            binding.ivGroupColor.visibility = View.GONE
            binding.tvGroupLabel.text = group.name
    }
    }

    companion object {
        fun create(parent: ViewGroup) : RecipientDetailViewHolder {
            // Inflated reflectively with attachToParent false, as in the other recipient holders.
            val binding: RecipientGroupDetailItemBinding =
                RecipientGroupDetailItemBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                ).invoke(
                    null,
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ) as RecipientGroupDetailItemBinding
            return RecipientDetailViewHolder(binding)
        }
    }
}
