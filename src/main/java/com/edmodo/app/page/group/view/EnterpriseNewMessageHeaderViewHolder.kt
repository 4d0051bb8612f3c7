/*
 * Shows the "new message" header row of a stream. A tap on the row or on the take-picture icon
 * goes to the optional callback, using the library click helper with a 2000L argument. setViews
 * shows or hides the avatar and picks the prompt text from the session role.
 */
package com.edmodo.app.page.group.view

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamEnterpriseNewMessageHeaderItemBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.util.ImageUtil

class EnterpriseNewMessageHeaderViewHolder(
    private val binding: StreamEnterpriseNewMessageHeaderItemBinding,
    callback: MessageStreamCallback?
) : BaseViewHolder(binding) {

    override fun getBinding(): StreamEnterpriseNewMessageHeaderItemBinding = binding

    init {
        itemView.setOnClickListener(2000L) {
            callback?.onNewMessageHeaderClick()
        }

        binding.ivTakePicture.setOnClickListener(2000L) {
            callback?.onNewMessageHeaderTakePhotoClick()
        }
    }

    fun setViews(userAvatarUrl: String?) {
        // A null or empty URL hides the avatar entirely rather than loading a placeholder, so the
        // row never shows a broken image.
        if (userAvatarUrl.isNullOrEmpty()) {
            binding.ivAvatar.root.visibility = View.GONE
        } else {
            binding.ivAvatar.root.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(context, userAvatarUrl, binding.ivAvatar.root)
        }

        // Students get the question/discussion prompt; every other role gets the share prompt.
        val newMessageDescription =
            if (AppSession.isStudent()) {
                R.string.ask_a_question_or_start_a_discussion
            } else {
                R.string.share_a_resource_photo_or_article
            }

        binding.tvNewMessage.setText(newMessageDescription)
    }
}
