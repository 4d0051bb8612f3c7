/*
 * Sets up the stream's post-composer header. The prompt text depends on whether the session user
 * is a teacher, and the header shows the current user's avatar. Taps on the composer area, camera
 * icon, filter label and sort label go to an optional callback. Session values are read inside
 * withIO within launchUI blocks, and the binding is updated after those reads return. Outside code
 * sets the filter badge through showFilterConditionCount.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamLayoutComposerBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.getContext
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

/**
 * The callback may be null; every tap handler uses a safe call, so taps do nothing without one.
 */
class StreamComposerViewHolder(binding: StreamLayoutComposerBinding
                               ,  private var callback: Callback? = null)
    : BaseViewHolder(binding) {

    private var streamBinding: StreamLayoutComposerBinding = binding

    interface Callback {
        fun onComposerLayoutClick()
        fun onCameraIconClick()
        fun onFilterPostClick()
        fun onSortPostClick()
    }

    init {
        launchUI {
            val teacher = withIO { AppSession.isTeacher }
            streamBinding.tvComposerLabel.text = when (teacher) {
                true -> getString(R.string.post_composer_teacher_tip)
                false -> getString(R.string.composer_type_note_hint)
            }
        }
        // This loads the avatar once at construction; callers can run refreshAvatar again later to
        // reload it.
        refreshAvatar()
        streamBinding.rlComposer.setOnClickListener(2000) {
            callback?.onComposerLayoutClick()
        }
        streamBinding.ivTakePicture.setOnClickListener(2000) {
            callback?.onCameraIconClick()
        }
        streamBinding.tvFilter.setOnClickListener(2000) {
            callback?.onFilterPostClick()
        }
        // Sort omits the 2000 argument that the other three listeners pass, so it uses the
        // extension's default.
        streamBinding.tvSort.setOnClickListener() { callback?.onSortPostClick() }
    }

    override fun getBinding(): StreamLayoutComposerBinding {
        return streamBinding
    }

    fun showFilterConditionCount(count: Int) {
        val tvFilterCount: TextView = streamBinding.tvFilterCount
        // A count of 3 shows "3"; zero or a negative count hides the badge entirely.
        if (count > 0) {
            tvFilterCount.text = count.toString()
            tvFilterCount.visibility = View.VISIBLE
        }
        else  tvFilterCount.visibility = View.GONE
    }

    fun refreshAvatar() {
        // The avatar URL is fetched in withIO, and loadUserAvatarImage runs after that call
        // returns.
        launchUI {
            val ctx = getContext()
            ImageUtil.loadUserAvatarImage(ctx
                    , withIO { AppSession.getCurrentUserAvatarLargeImageUrl() }
                    , streamBinding.avatar)
        }
    }


}
