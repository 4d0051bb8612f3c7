/*
 * Binds a stream card whose button click is wired once in init and goes to whatever listener
 * setData last supplied; while that listener is null, clicks do nothing.
 */
package com.edmodo.app.page.stream.list.views

import com.edmodo.androidlibrary.databinding.UserInterestsCardOnStreamBinding
import com.edmodo.library.ui.adapter.BaseViewHolder

class UserInterestsCardViewHolder(private val binding: UserInterestsCardOnStreamBinding)
    : BaseViewHolder(binding) {

    interface UserInterestsCardViewListener {
        fun onAddInterestsClicked()
    }

    override fun getBinding(): UserInterestsCardOnStreamBinding = binding

    private var listener: UserInterestsCardViewListener? = null

    init {
        binding.button.setOnClickListener {
            listener?.onAddInterestsClicked()
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns the button off.
     */
    fun setData(listener: UserInterestsCardViewListener?) {
        this.listener = listener
    }
}
