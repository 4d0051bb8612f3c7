/*
 * Opens the GIF picker for a comment from the message detail screen, launched through the fragment
 * with request code 111 so the returned result can be matched by that code.
 */
package com.edmodo.app.page.stream.detail

import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.util.constant.Code

class AttachmentGifButtonClickHandler(
    private val fragment: MessageDetailFragment
): (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        ActivityUtil.startActivityForResult(
            fragment,
            GifStreamActivity.createIntent(fragment.mFromPage, "comment"),
            Code.ATTACHMENT_NEW_SELECT_GIF
        )
        // Called after the launch so the push-up animation applies to the screen just started; the
        // 0 turns off the exit animation of the current screen.
        activity.overridePendingTransition(R.anim.push_up_in, 0)
    }
}
