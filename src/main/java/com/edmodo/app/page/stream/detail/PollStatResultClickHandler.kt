/*
 * Click handler that opens the poll result screen for a poll and an index, launched through the
 * fragment with a fade-in transition.
 */
package com.edmodo.app.page.stream.detail

import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.page.stream.poll.PollResultActivity
import com.edmodo.app.util.ActivityUtil

class PollStatResultClickHandler(
    private val fragment: MessageDetailFragment,
    private val poll: Poll,
    private val index: Int
): (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        val intent = PollResultActivity.createIntent(poll, index)
        ActivityUtil.startActivity(fragment, intent)
        // Called after startActivity so the fade applies to the screen just launched; the 0 turns
        // off the exit animation of the current screen.
        activity.overridePendingTransition(R.anim.fade_in, 0)
    }
}
