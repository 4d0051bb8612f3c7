package com.edmodo.app.page.stream.list.views

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.CreateClassCardOnStreamBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.isSchoolJoinedOrPending
import com.edmodo.library.ui.adapter.BaseViewHolder

/**
 * Draws a stream card offering to create a class or to join one. The join button acts as "join
 * school" until the user's school is joined or pending. Click handlers are set once in init and
 * read the listener at click time, so setData can change the listener later.
 */
class CreateOrJoinClassCardViewHolder(private val binding: CreateClassCardOnStreamBinding) : BaseViewHolder(binding) {

    private var listener: CreateOrJoinClassCardViewListener? = null

    init {
        binding.createClassButton.setOnClickListener {
            listener?.onCreateClassClick()
        }
        binding.joinClassButton.setOnClickListener {
            // The school status is checked on each click, not when the card is bound.
            if (isSchoolJoinedOrPending()) {
                listener?.onJoinClassClick()
            } else {
                listener?.onJoinSchoolClick()
            }
        }
    }

    override fun getBinding(): CreateClassCardOnStreamBinding {
        return binding
    }

    fun setData(listener: CreateOrJoinClassCardViewListener?) {
        this.listener = listener

        binding.joinClassButton.setText(
            if (isSchoolJoinedOrPending() || AppSession.currentUserSchoolJoinRequestStatus == "pending") {
                R.string.join_existing_class
            } else {
                R.string.join_school
            }
        )
    }

    interface CreateOrJoinClassCardViewListener {
        fun onCreateClassClick()
        fun onJoinClassClick()
        fun onJoinSchoolClick()
    }

}
