/*
 * Shows a public stream of posts for one hashtag, with a detail card for the matching topic that
 * lets the user follow or unfollow it. The hashtag and any known topic are read from saved state
 * or arguments in onCreate and written back in onSaveInstanceState. Both feed createAdapter and
 * getPageResult. Each page load fetches stream items in the background and, on the first page or
 * while no topic is known, resolves the hashtag to a topic and pushes it to both the adapter's
 * card and the empty-state card. Posts by blocked creators are dropped before the base class sees
 * them, and a block-user event reloads the list.
 */
package com.edmodo.app.page.stream.hashtag

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.StreamNewMessageHeaderItemBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.block.BlockUserHelper
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.stream.composer.ComposerActivity
import com.edmodo.app.page.stream.composer.ComposerData
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.list.views.NewMessageHeaderViewHolder
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import javax.net.ssl.HttpsURLConnection
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HashtagStreamFragment : StreamFragment<Parcelable>(), HashtagDetailCardViewHolder.HashtagDetailCardViewListener {

    /**
     * Raw hashtag from newInstance. It is the adapter keyword and the composer's prefilled text,
     * and it is converted with HashtagUtil before any API call.
     */
    private var hashtag: String? = null
    /**
     * Null until getPageResult resolves it or saved state restores it. It is written from the IO
     * block in getPageResult.
     */
    internal var topic: Topic? = null
    /**
     * Card inside the empty-state layout, separate from the adapter's card, so the topic still
     * shows when there are no posts. It is kept so later topic lookups and follow changes can
     * refresh it.
     */
    internal var hashtagViewHolderWhenNoData: HashtagDetailCardViewHolder? = null

    override fun getLayoutId(): Int =
        R.layout.hashtag_stream_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments so that a topic resolved before recreation survives. On
        // first creation only the hashtag exists, so topic stays null.
        val bundle = savedInstanceState ?: arguments

        if (bundle != null) {
            hashtag = bundle.getString(ARG_HASHTAG)
            topic = bundle.getParcelable(ARG_TOPIC)
        }

        // Registered for the whole fragment lifetime, matching the unregister in onDestroy.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.BlockUser) {
        // Reloads the list so posts by a newly blocked user are removed by the filter in
        // onDataAvailable.
        refreshData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(ARG_HASHTAG, hashtag)
        outState.putParcelable(ARG_TOPIC, topic)
        super.onSaveInstanceState(outState)
    }

    override fun initNoDataView(layout: View) {
        super.initNoDataView(layout)

        // Looked up in the fragment's root view, not in the layout argument.
        val hashtagView = requireView().findViewById<View>(R.id.hashtagDetailCardItem)
        hashtagViewHolderWhenNoData = HashtagDetailCardViewHolder(hashtagView, this@HashtagStreamFragment).also {
            it.itemView?.visibility = View.VISIBLE
            if (topic != null) {
                // If no topic is known yet, the card is filled later by getPageResult.
                it.setData(topic!!)
            }
        }

        val messageHeaderView = StreamNewMessageHeaderItemBinding.bind(requireView().findViewById(R.id.newMessageItem))
        NewMessageHeaderViewHolder(messageHeaderView, this).setViews(AppSession.getCurrentUserAvatarLargeImageUrl())

        val rootSwipeView = layout.findViewById<View>(getNoDataViewSwipeLayoutId())
        // The empty state shows only the no-posts text; the other arguments are null.
        NoDataViewHolder(rootSwipeView).setEmptyState(getString(R.string.no_posts), null, null, null)
    }

    override fun getShareType(): ShareType {
        return ShareType.PUBLIC
    }

    override fun createAdapter(): StreamAdapter {
        val adapter = super.createAdapter()
        adapter.setKeyword(hashtag)
        // Local copy so the null check holds for the mutable property.
        val topic = this.topic
        if (topic != null) {
            adapter.showHashtagDetailCard(topic, getFragment() as HashtagDetailCardViewHolder.HashtagDetailCardViewListener)
        }
        return adapter
    }

    override suspend fun getPageResult(page: Int): PageResult<StreamItem> {
        val hashtagToTopicName = HashtagUtil.hashtagToTopicName(hashtag).orEmpty()
        // Started at once so the stream request runs alongside the topic lookup below. It is
        // awaited only at the end.
        val result = asyncIO {
            OneAPI.getService().getHashtagStreamItems(page, hashtagToTopicName, perPage = 5)
        }

        // The topic is refetched on page 1, which covers refreshes, so the follow state stays
        // current. On later pages it is fetched only while still unknown.
        if (topic == null || page == 1) {
            try {
                withIO {
                    val topicFollower = OneAPI.getService().getTopicFollowerByName(hashtagToTopicName)
                    // With no follower record or a non-positive topicId, nothing is changed.
                    if (topicFollower != null && topicFollower.topicId > 0) {
                        val topic = OneAPI.getService().getTopicById(topicFollower.topicId)
                        if (topic != null) {
                            (getFragment() as HashtagStreamFragment).topic = topic
                            // This runs on IO, so the card updates are sent to the UI thread.
                            launchUI {
                                adapter.showHashtagDetailCard(topic, getFragment() as HashtagDetailCardViewHolder.HashtagDetailCardViewListener)
                                hashtagViewHolderWhenNoData?.setData(topic)
                            }
                        }
                    }
                }
            } catch (e: NetworkError) {
                LogUtil.e(e)
                // Topic lookup errors never fail the page; only errors from the stream request
                // reach the caller through await. A 404 stays silent, as do all errors once a
                // topic is already shown.
                if (topic == null && e.statusCode != HttpsURLConnection.HTTP_NOT_FOUND) {
                    NetworkErrorHandler.showToast(e)
                }
            }
        }

        return result.await()
    }

    override suspend fun onDataAvailable(data: List<StreamItem>, preData: List<StreamItem>, isCache: Boolean, page: Int) {
        val filteredData = data.filter {
            // Only StreamMessage items supply a creator id; all other items pass null to
            // isBlocked.
            !BlockUserHelper.isBlocked(if (it is StreamMessage) it.item?.creator?.id else null)
        }
        super.onDataAvailable(filteredData, preData, isCache, page)
    }

    override fun onFollowButtonClick(view: View?, topic: Topic) {
        showWaitIndicator()
        launchUI {
            try {
                // Sends the opposite of the current isFollowing, then reads the topic again so the
                // card shows the server's state.
                val resultTopic = withIO {
                    // follow/unfollow topic
                    OneAPI.getService().updateTopicFollower(
                            topic.name,
                            !topic.isFollowing)
                    // get updated topic
                    OneAPI.getService().getTopicById(topic.id)
                }

                // notify topic follower change
                EventBusUtil.post(SubscribeEvent.TopicFollowerChanged(topic.name, !topic.isFollowing))

                // resultTopic may be null and goes to the adapter as is. The empty-state card is
                // updated only when it is non-null.
                adapter.showHashtagDetailCard(resultTopic, getFragment() as HashtagDetailCardViewHolder.HashtagDetailCardViewListener)
                resultTopic?.let { hashtagViewHolderWhenNoData?.setData(it) }

            } catch (e: NetworkError) {
                LogUtil.e(e)
                // topic is the one from before the click, so isFollowing being true means the
                // failed action was an unfollow.
                if (topic.isFollowing) {
                    ToastUtil.showShort(R.string.could_not_unfollow_topic)
                } else {
                    ToastUtil.showShort(R.string.could_not_follow_topic)
                }
            } finally {
                // Runs on both success and failure, so the indicator from showWaitIndicator is
                // always hidden.
                this@HashtagStreamFragment.hideWaitIndicator()
            }
        }
    }

    override fun launchComposerActivity(didClickCameraIcon: Boolean) {
        // The composer opens as a public post with a newline followed by the hashtag as its
        // initial text. Its result returns to this fragment under request code 806.
        ActivityUtil.startActivityForResult(this,
                ComposerActivity.createIntent(ComposerData(
                        type = ShareType.PUBLIC,
                        messageBodyText = "\n$hashtag",
                        isTakePicture = didClickCameraIcon),
                        "hashtag_page"),
                REQUEST_CODE_COMPOSER)
    }

    override fun getRecipient(): BaseRecipient? {
        // no specific share with for HashtagStreamFragment
        return null
    }

    override fun arePollsAllowed(): Boolean {
        // no polls allowed for HashtagStreamFragment
        return false
    }

    companion object {

        private const val ARG_HASHTAG = "hashtag"
        private const val ARG_TOPIC = "topic"

        /**
         * Only the hashtag is passed; the topic is resolved on the first page load.
         */
        fun newInstance(hashtag: String?) : HashtagStreamFragment {
            return HashtagStreamFragment().applyArguments {
                putString(ARG_HASHTAG, hashtag)
            }
        }
    }
}
