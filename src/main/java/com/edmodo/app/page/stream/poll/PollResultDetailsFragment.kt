/*
 * Shows a paged list of voters for one poll answer. The answer id arrives through the newInstance
 * arguments, is read back in onCreate and written in onSaveInstanceState. Every page request from
 * the paged base class passes that id to getPollResultDetailPage. Row clicks from the adapter come
 * back through the listener methods, which open a chat with the voter or the voter's profile. A
 * failed load shows GeneralErrorFragment, and an empty list shows the no-votes text.
 */
package com.edmodo.app.page.stream.poll

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Fragment displaying the details for a specific poll result.
 * Shows who voted for or participated in the poll.
 */
class PollResultDetailsFragment : BasePagedFragment<Parcelable, PollUserResult, PollResultDetailsAdapter>(),
    PollResultDetailsAdapter.OnPollResultDetailsListener {
    
    /**
     * Stays 0 until onCreate reads it, and stays 0 if neither saved state nor arguments hold the
     * key, because getLong then returns 0.
     */
    private var pollAnswerId: Long = 0L
    
    override fun getLayoutId() = R.layout.poll_result_detail_fragment
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enable nested scrolling for the recycler view
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = true
    }
    
    override fun createAdapter() = PollResultDetailsAdapter(this)
    
    override suspend fun getPageResult(page: Int): PageResult<PollUserResult> {
        // page comes from the base paging logic; the request relies on onCreate having already set
        // pollAnswerId.
        return OneAPI.service.getPollResultDetailPage(page, pollAnswerId)
    }
    
    // Overriding this to display some text in case of no data
    override fun getNoDataString() = Edmodo.getStringById(R.string.no_votes_data)
    
    /**
     * Handles clicking the message icon to start a chat with the respondent
     */
    override fun onMessageClick(userResult: PollUserResult?) {
        if (userResult?.voter != null) {
            // The chat composer gets a participant list holding only this voter.
            val participants = arrayListOf<User>().apply { add(userResult.voter!!) }
            val intent = ComposeChatRoomActivity.createIntent(participants)
            ActivityUtil.startActivity(activity, intent)
        }
    }
    
    /**
     * Handles clicking on the student to open their profile
     */
    override fun onUserClick(userResult: PollUserResult?) {
        if (userResult?.voter != null) {
            ActivityUtil.startActivity(activity, ProfileActivity.createIntent(userResult.voter?.id ?: 0L))
        }
    }
    
    /**
     * Restores the poll answer ID from the saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize the poll answer ID from the saved instance if available, or from the arguments if no saved data is available
        val savedData = savedInstanceState ?: arguments
        // Saved state wins over arguments: after a recreation the value from onSaveInstanceState
        // is used, and on first creation the one from newInstance; with neither bundle,
        // pollAnswerId keeps 0.
        if (savedData != null) {
            pollAnswerId = savedData.getLong(KEY_POLL_ANSWER_ID)
        }
    }
    
    /**
     * Saves poll answer ID to the saved instance state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Save the poll answer ID to the saved instance state
        outState.putLong(KEY_POLL_ANSWER_ID, pollAnswerId)
        super.onSaveInstanceState(outState)
    }
    
    override fun createErrorStateView(exception: NetworkError?): Fragment {
        // A missing exception, or one without a status code, is shown as error code 500.
        return GeneralErrorFragment.newInstance(
            exception?.statusCode ?: 500, // error code
            0
        )
    }
    
    // Companion object with constants and factory methods
    companion object {
        // Key for storing the poll answer ID in the fragment arguments
        private const val KEY_POLL_ANSWER_ID = "poll_answer_id"
        
        // Factory method to create a new instance of PollResultDetailsFragment with arguments
        fun newInstance(pollAnswerId: Long) = PollResultDetailsFragment().applyArguments {
            // This is the same key that onCreate reads and onSaveInstanceState writes, so both
            // paths resolve to one value.
            putLong(KEY_POLL_ANSWER_ID, pollAnswerId)
        }
    }
}
