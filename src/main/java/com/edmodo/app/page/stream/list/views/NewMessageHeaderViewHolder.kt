/*
 * Binds the stream header row that starts a new message. Taps on the row or on the camera icon go
 * to the optional callback. setViews fills in the avatar and a prompt that depends on the user's
 * role. The listeners are set once, at construction, so setViews can run again on every rebind
 * without stacking handlers.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamNewMessageHeaderItemBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.util.ImageUtil

class NewMessageHeaderViewHolder(
    private val binding: StreamNewMessageHeaderItemBinding,
    callback: MessageStreamCallback?
) : BaseViewHolder(binding) {

    init {
        binding.root.setOnClickListener {
            callback?.onNewMessageHeaderClick()
        }
        binding.imageViewTakePicture.setOnClickListener {
            callback?.onNewMessageHeaderTakePhotoClick()
        }
    }

    override fun getBinding(): StreamNewMessageHeaderItemBinding = binding

    fun setViews(userAvatarUrl: String?) {
        // A null or empty URL hides the avatar instead of loading an image. Otherwise the view is
        // made visible again, which matters when a reused holder was hidden earlier.
        if (userAvatarUrl.isNullOrEmpty()) {
            binding.imageViewAvatar.tvImageView.visibility = View.GONE
        } else {
            binding.imageViewAvatar.tvImageView.visibility = View.VISIBLE
            ImageUtil.loadUserAvatarImage(context, userAvatarUrl, binding.imageViewAvatar.tvImageView)
        }
        // Students get the question prompt. Every other role gets the resource-sharing prompt.
        if (AppSession.isStudent()) {
            binding.textViewNewMessage.setText(R.string.ask_a_question_or_start_a_discussion)
        } else {
            binding.textViewNewMessage.setText(R.string.share_a_resource_photo_or_article)
        }
    }

    companion object {
        val LAYOUT_ID: Int = R.layout.stream_new_message_header_item
    }
}
