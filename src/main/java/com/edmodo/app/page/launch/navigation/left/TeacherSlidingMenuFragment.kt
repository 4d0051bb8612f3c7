/*
 * Builds the teacher's navigation drawer. It wires the drawer rows to listener callbacks, shows an
 * admin row for admin users, and fills two hashtag lists: followed topics, and recommended topics
 * that aren't already followed. Hashtags are fetched on an IO coroutine, cache first and then
 * network, and each pair of requests goes to handleHashtags, which awaits both and renders them on
 * the UI thread through showHashtags. A follow-change event sets isOperated, and the next onResume
 * re-fetches only then. An A/B flag can hide the whole hashtag section, and tapping its header
 * expands or collapses the list.
 */
package com.edmodo.app.page.launch.navigation.left

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.model.network.service.oneapi.TopicsService
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EmailVerificationUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.teacher_sliding_menu_fragment.*
import kotlinx.coroutines.Deferred

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeacherSlidingMenuFragment : BaseSlidingMenuFragment() {
    /**
     * Set by the follow-change event and cleared by refreshHashtags before it re-fetches, so
     * resumes with no follow change since the last refresh skip the network.
     */
    private var isOperated = false

    /**
     * Picks one of two layouts by a home-page flag; the synthetic view references below resolve
     * against whichever layout was inflated.
     */
    override fun getLayoutId(): Int {
        return if (Edmodo.isTeacherHomePageV2LastEnable())
            R.layout.teacher_hompage_v2_sliding_menu_fragment
        else
            R.layout.teacher_sliding_menu_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchUI {
            // The A/B check runs on IO. When it is enabled, the header and divider are hidden and
            // nothing is fetched. Otherwise the first fetch also reads cached topics, so the lists
            // can fill before the network replies.
            if (withIO { ABTestUtils.isRemoveHashtagFromHomePageEnabled() }) {
                setHashtagSectionVisibility(View.GONE)
            } else {
                setHashtagSectionVisibility(View.VISIBLE)
                fetchHashtags(true)
            }
            // The list always starts collapsed, whatever the flag says; the header click toggles
            // it.
            llDrawerHashtagsContainer?.visibility = View.GONE
            profileVerificationView?.setOnClickListener(1000L) {
                mListener?.onShowEmailVerification()
            }
            flDrawerHashtagHeader?.setOnClickListener(500L) {
                // Current visibility picks the direction: a visible list collapses with a height
                // animation, and any other state expands at once.
                if (llDrawerHashtagsContainer.visibility == View.VISIBLE) {
                    collapseHashtags()
                } else {
                    expandHashtags()
                }
            }

            tvDrawerHashtagsAll?.setOnClickListener(1000L) {
                mListener?.onGoToHashtags()
            }
            textViewPlanner?.setOnClickListener(1000L) {
                mListener?.onGoToAssignmentCenter()
            }
            networkTextView?.setOnClickListener(1000L) {
                mListener?.onGoToGroups()
            }
            libraryTextView?.setOnClickListener(1000L) {
                mListener?.onGoToLibrary()
            }
            layoutCalendarPlanner?.setOnClickListener(1000L) {
                mListener?.onGoToCalendar()
            }
            // Only admins get the admin row and its click handler; for others the row keeps its
            // layout visibility.
            if (withIO { AppSession.isCurrentUserAdmin() }) {
                adminItemLayout.visibility = View.VISIBLE
                adminItemLayout.setOnClickListener { mListener?.onGoToAdminSite() }
            }
        }

        // Runs synchronously, outside the launched coroutine, so the tour tag is attached without
        // waiting for the IO checks above.
        if (AppSession.isTeacher()) {
            TourTool.applyTagDesc(
                settingTextView, "home_page_setting"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh does nothing unless a follow change arrived. The profile request is made
        // only while the verification utility reports it is still needed.
        refreshHashtags()
        if (EmailVerificationUtil.needToVerifyEmail()) {
            updateEmailVerification()
        }
    }

    private fun refreshHashtags() {
        if (isOperated) {
            launchUI {
                if (withIO { ABTestUtils.isRemoveHashtagFromHomePageEnabled() }) {
                    setHashtagSectionVisibility(View.GONE)
                    // Unlike onViewCreated, this branch also hides the list container itself,
                    // since it may have been expanded.
                    llDrawerHashtagsContainer.visibility = View.GONE
                } else {
                    setHashtagSectionVisibility(View.VISIBLE)
                    // Cleared before fetching, so a follow event that lands during the fetch sets
                    // it again and triggers another refresh on a later resume.
                    isOperated = false
                    fetchHashtags()
                }
            }
        }
    }

    /**
     * All requests start at once through asyncIO before any is awaited. needCache adds two cache
     * reads beside the two network reads.
     */
    private fun fetchHashtags(needCache: Boolean = false) {
        launchIO {
            val cachePopularTopics: Deferred<PageResult<Topic>?>? =
                if (needCache) {
                    asyncIO {
                        (OneAPI.cache as TopicsService).getRecommendedTopics("home_page")
                    }
                } else null
            val cacheMineTopics: Deferred<PageResult<Topic>?>? =
                if (needCache) {
                    asyncIO {
                        (OneAPI.cache as TopicsService).getFollowedTopics(
                            1,
                            MAX_HASHTAG_COUNT
                        )
                    }
                } else null

            val popularTopics: Deferred<PageResult<Topic>?> =
                asyncIO { (OneAPI.service as TopicsService).getRecommendedTopics("home_page") }
            val mineTopics: Deferred<PageResult<Topic>?> =
                asyncIO {
                    (OneAPI.service as TopicsService).getFollowedTopics(
                        1,
                        MAX_HASHTAG_COUNT
                    )
                }
            // Cache results render first, and the network results then replace them. With
            // needCache false the cache Deferreds are null, so this first call returns at once.
            handleHashtags(cachePopularTopics, cacheMineTopics)
            handleHashtags(popularTopics, mineTopics)
        }
    }

    internal suspend fun handleHashtags(
        popularTopics: Deferred<PageResult<Topic>?>?,
        mineTopics: Deferred<PageResult<Topic>?>?
    ) {
        // Both requests are needed; if either Deferred is null, the pair is skipped and nothing
        // renders.
        popularTopics ?: return
        mineTopics ?: return
        // A NetworkError becomes an empty list, so one failed request still lets the other list
        // render; other exceptions are not caught here.
        val mineTopicsList = try {
            // mine hashtags
            mineTopics.await()?.data?.filterNotNull() ?: emptyList()
        } catch (e: NetworkError) {
            LogUtil.e { "Fetching followed topics failed: $e" }
            emptyList()
        }

        val popularTopicsList = try {
            popularTopics.await()?.data?.filterNotNull() ?: emptyList()
        } catch (e: NetworkError) {
            LogUtil.e { "Fetching recommended topics failed: $e" }
            emptyList()
        }
        // popular hashtags, filter out hashtag that is followed
        val populars = popularTopicsList.toMutableList()
        // The predicate has a side effect. For example, [A following, B not following] leaves [B],
        // with B.isPopular set to true.
        populars.removeAll {
            if (it.isFollowing) true
            else {
                it.isPopular = true
                false
            }
        }

        // Views are touched only on the main thread. The popular title is hidden when filtering
        // left nothing.
        withUI {
            tvDrawerPopularHashtagsTitle?.visibility =
                if (populars.isNotEmpty()) View.VISIBLE else View.GONE
            showHashtags(
                llDrawerMyHashtagsContainer,
                mineTopicsList
            ) // my hashtags
            showHashtags(
                llDrawerPopularHashtagsContainer,
                populars,
                false
            ) // popular hashtags
        }
    }

    private fun updateEmailVerification() {
        launchUI {
            // Show the verification prompt unless the profile reports a verified e-mail.
            val me = withIO { (OneAPI.service as ProfilesService).getMe() }
            // A null profile counts as unverified, so the prompt stays visible.
            val showVerification = me == null || !me.isEmailVerified
            setShowEmailVerification(showVerification)
        }
    }

    private fun setShowEmailVerification(showEmailVerification: Boolean) {
        profileVerificationView?.visibility = if (showEmailVerification) View.VISIBLE else View.GONE
    }

    internal fun showHashtags(
        container: LinearLayout?,
        topics: List<Topic>,
        isMyHashtags: Boolean = true
    ) {
        // Returns early when the fragment is detached or the current layout has no such container.
        if (!isAdded || container == null) return

        // Clearing first means the second call (network after cache) replaces the rows rather than
        // appending to them.
        container.removeAllViews()
        if (topics.isNotEmpty()) {
            // Caps the rows per list; for example, eight topics give five rows.
            val size = topics.size.coerceAtMost(MAX_HASHTAG_COUNT)
            (0 until size).forEach {
                container.addView(getHashtagsView(container, topics[it].hashtagName))
            }
        } else if (isMyHashtags) {
            container.addView(getEmptyHashtagsView(container))
        }
    }

    private fun getEmptyHashtagsView(parent: ViewGroup): View {
        val v = ViewUtil.inflateView(R.layout.drawer_hashtag_get_started_item, parent)
        v.setOnClickListener {
            // Tapping the get-started row opens the interest-selection screen.
            ActivityUtil.startActivity(this, SelectInterestActivity.createIntent("profile_page"))
        }
        return v
    }

    private fun getHashtagsView(container: LinearLayout, content: String?): View {
        val v = container.inflate(R.layout.drawer_hashtag_menu_item) as TextView
        v.text = content
        // Each row captures its own hashtag name and opens that hashtag's stream.
        v.setOnClickListener { ActivityUtil.startActivity(this, HashtagStreamActivity.createIntent(content)) }
        return v
    }

    private fun setHashtagSectionVisibility(visibility: Int) {
        // Writes only when the header's visibility actually changes; the divider always follows
        // the header.
        if (visibility != flDrawerHashtagHeader.visibility) {
            line.visibility = visibility
            flDrawerHashtagHeader.visibility = visibility
        }
    }

    internal fun collapseHashtags() {
        // Animate the container height down to zero, then hide it
        ValueAnimator.ofFloat(
            llDrawerHashtagsContainer?.measuredHeight?.toFloat() ?: 0f, 0f
        ).setDuration(300L).also {
            it.interpolator = DecelerateInterpolator()
            it.addUpdateListener { animation ->
                val layoutParams = llDrawerHashtagsContainer?.layoutParams
                // On the final frame, the height goes back to WRAP_CONTENT and the view is hidden,
                // so a later expand shows the list at its natural height rather than at zero.
                if (animation.animatedFraction == 1f) {
                    layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    llDrawerHashtagsContainer?.visibility = View.GONE
                } else {
                    layoutParams?.height = (animation.animatedValue as Float).roundToInt()
                }
                llDrawerHashtagsContainer?.requestLayout()
            }
        }.start()
        // The arrow returns to 0 degrees here; expandHashtags rotates it to -180 over the same 300
        // ms.
        ivArrow?.animate()?.rotation(0f)?.setDuration(300L)?.start()
    }

    internal fun expandHashtags() {
        // Show the container, then rotate the arrow.
        llDrawerHashtagsContainer?.visibility = View.VISIBLE
        ivArrow?.animate()?.rotation(-180f)?.setDuration(300L)?.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveHashtagOperation(operate: SubscribeEvent.TopicFollowerChanged) {
        isOperated = true
    }

    companion object {
        /**
         * Caps both the page size requested for followed topics and the rows shown in each list.
         */
        private const val MAX_HASHTAG_COUNT = 5
    }
}
