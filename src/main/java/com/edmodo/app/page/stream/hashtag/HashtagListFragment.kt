/*
 * Shows a paged list of hashtags, either the user's followed topics (type 0) or recommended ones
 * (any other type). The type comes from the fragment arguments. The same lookup serves both the
 * cached and the network page loads, and recommended results are filtered before display. The host
 * activity receives item, follow and discover actions through HashtagListItemListener.
 * Follow-change events only raise a flag; onResume and setUserVisibleHint then reload the list,
 * but only when the page is marked visible and the flag is set.
 */
package com.edmodo.app.page.stream.hashtag

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.TopicsService
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A fragment that shows a list of hashtags.<br></br>
 *
 * If argument type is 0, the shown hashtags are following by user.<br></br>
 * If argument type is 1, the shown hashtags are recommended ones.<br></br>
 */
class HashtagListFragment : BasePagedFragment<Parcelable, Topic, HashtagListItemAdapter>() {

    companion object {

        /**
         * Create a new instance.
         *
         * @param type Indicate how the hashtags are obtained.
         * @return A new instance of [HashtagListFragment].
         */
        @JvmStatic
        fun newInstance(type: Int): HashtagListFragment {
            // The type is stored under "type" and read back in onCreate, which uses 0 when it is
            // missing.
            return HashtagListFragment().applyArguments {
                putInt("type", type)
            }
        }
    }

    /**
     * Zero selects followed topics; every other value fetches recommended topics, but only 1 also
     * gets the filtering in modifyData.
     */
    private var fragmentType = 0
    private var listener: HashtagListItemListener? = null
    /**
     * Set by any follower-change event and cleared when refreshHashtags reloads the list.
     */
    private var isOperated = false
    /**
     * Starts false, so onResume reloads nothing until setUserVisibleHint(true) has arrived while
     * the fragment was added.
     */
    private var isVisibleToUser = false

    interface HashtagListItemListener {
        fun onHashtagItemClick(topic: Topic?)
        fun onFollowingTopicChange(holder: WeakReference<HashtagListItemViewHolder?>?, topic: Topic?, isFollowing: Boolean)
        fun onDiscoverHashtagsClick()
    }

    /**
     * Init variables and add listener for following topic change event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentType = arguments?.getInt("type")?: 0
        // Registering here and unregistering in onDestroy means follow events are recorded even
        // while the fragment is paused or off screen. The next resume or visibility change then
        // picks them up.
        EventBusUtil.register(this)
    }

    /**
     * If a following topic has been changed somewhere, refresh data of this page.
     */
    override fun onResume() {
        super.onResume()
        refreshHashtags()
    }

    /**
     * Remove listener for following topic change.
     */
    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return com.edmodo.androidlibrary.R.layout.list_fragment_with_viewstates
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface is only logged, not rejected. The listener
        // then stays null, and the adapter and the empty-state button do nothing for those
        // actions.
        if (context is HashtagListItemListener) {
            listener = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement HashtagListItemListener"))
        }
    }

    override fun createAdapter(): HashtagListItemAdapter {
        return HashtagListItemAdapter(listener, fragmentType)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration = EdmodoDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,
        com.edmodo.androidlibrary.R.drawable.light_gray_horizontal_divider)

    override suspend fun getCachedPageResult(page: Int): PageResult<Topic> {
        return getResult(OneAPI.cache, page)
    }

    override suspend fun getPageResult(page: Int): PageResult<Topic> {
        return getResult(OneAPI.service, page)
    }

    /**
     * The cast requires both OneAPI.cache and OneAPI.service to implement TopicsService.
     * Recommended pages are requested one higher than the list's page, so page 0 asks for 1, while
     * followed pages pass through unchanged.
     */
    private suspend fun getResult(service: OneAPI.AllServices, page: Int): PageResult<Topic> = (service as TopicsService).run {
        if (fragmentType == 0) {
            getFollowedTopics(page)
        } else {
            getRecommendedTopics("explore_hashtags", page + 1)
        }
    }

    override suspend fun modifyData(data: List<Topic>, preData: List<Topic>,
                                    showingData: List<Topic>, isCache: Boolean, page: Int): List<Topic> {
        // Keeps the first topic for each id, drops topics the user already follows and marks the
        // rest popular. For example, A, A, B (following), C becomes A, C. This path returns
        // without calling the superclass.
        if (fragmentType == 1) {
            // Remove the duplicated and followed topics from server result.
            return data
                .distinctBy { it.id }
                .filter { !it.isFollowing }
                .map { it.apply { isPopular = true } }
        }
        return super.modifyData(data, preData, showingData, isCache, page)
    }

    override fun getNoDataString(): CharSequence {
        return when (fragmentType) {
            0 -> getString(com.edmodo.androidlibrary.R.string.no_activity_here)
            else -> getString(com.edmodo.androidlibrary.R.string.nothing_here_yet)
        }
    }

    override fun getNoDataDescription(): CharSequence? {
        return when(fragmentType) {
            0 -> getString(com.edmodo.androidlibrary.R.string.no_activity_here_following_tip)
            else -> super.getNoDataDescription()
        }
    }

    override fun getNoDataCTATitle(): CharSequence? {
        return when(fragmentType) {
            0 -> getString(com.edmodo.androidlibrary.R.string.following_discover_hashtags)
            else -> super.getNoDataCTATitle()
        }
    }

    override fun onNoDataCtaButtonClick(v: View) {
        listener?.onDiscoverHashtagsClick()
    }

    /**
     * The event's contents are ignored, and it may even be null; only the flag is set, and the
     * reload waits for refreshHashtags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveHashtagEvent(operate: SubscribeEvent.TopicFollowerChanged?) {
        isOperated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Before the fragment is added, the hint is ignored completely, including the super call,
        // so the stored visibility stays as it was.
        if(!isAdded){
            return
        }
        this.isVisibleToUser = isVisibleToUser
        refreshHashtags()
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun refreshHashtags() {
        // Both conditions must hold. The flag is cleared before refreshData, so repeated resumes
        // do not reload again until another follow event arrives.
        if (isVisibleToUser && isOperated) {
            isOperated = false
            refreshData()
        }
    }

}
