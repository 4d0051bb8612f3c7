/*
 * Hosts one community page and picks the fragment that shows it from the community passed in.
 * createIntent packs the community and two flags into extras. onCreate reads them back before
 * super.onCreate, from the saved state when there is one and otherwise from the intent, and
 * onSaveInstanceState writes the same keys so a recreated activity rebuilds the same page. Premium
 * communities get the tabbed CommunityDetailsFragment, and all others are routed by their type
 * number.
 */
package com.edmodo.app.page.community

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ProfilesService
import com.edmodo.app.page.community.fragment.CommunityAnnounceFragment
import com.edmodo.app.page.community.fragment.CommunityStreamFragment
import com.edmodo.app.page.community.fragment.InstitutionalCommunityDetailsFragment
import com.edmodo.library.core.kotlin.launchIO

class CommunityDetailsActivity : BaseSingleFragmentActivity() {

    /**
     * Null until onCreate reads it; a null value makes the activity finish.
     */
    private var mCommunity: Community? = null

    /**
     * Passed only to the premium CommunityDetailsFragment.
     */
    private var mShowJoinedGroup: Boolean = false

    /**
     * Passed only to the institutional fragment for types 2 and 5; false when the intent left the
     * extra out.
     */
    private var mToEventPage: Boolean = false

    override fun onResume() {
        super.onResume()

        // Re-applied on every resume; with no community the title is left unchanged.
        mCommunity?.let {
            title = it.name
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over the intent extras, so after recreation the values saved in
        // onSaveInstanceState are used rather than the launch values.
        val bundle = if (savedInstanceState == null) intent?.extras else savedInstanceState

        if (bundle != null) {
            mCommunity = bundle.getParcelable(EXTRA_COMMUNITY)
            mShowJoinedGroup = bundle.getBoolean(EXTRA_SHOW_JOINED_GROUP)
            mToEventPage = bundle.getBoolean(EXTRA_TO_EVENT_PAGE)
        }

        // Make sure community is not null.
        if (mCommunity === null) {
            finish()
        }

        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)

        // Requests the current profile through ProfilesService inside launchIO; this method
        // neither waits for nor reads the result.
        launchIO {
            OneAPI.getService<ProfilesService>().getMe()
        }
    }

    /**
     * createIntent's FLAG_ACTIVITY_SINGLE_TOP brings another community here while this page is on
     * top: its extras replace the fields, and the page is rebuilt for it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        mCommunity = intent.getParcelableExtra<Community>(EXTRA_COMMUNITY) ?: return
        mShowJoinedGroup = intent.getBooleanExtra(EXTRA_SHOW_JOINED_GROUP, false)
        mToEventPage = intent.getBooleanExtra(EXTRA_TO_EVENT_PAGE, false)
        replaceMainContentFragment(createMainContentFragment())
    }

    /**
     * Uses the same keys onCreate reads, so save and restore stay symmetric.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(EXTRA_COMMUNITY, mCommunity)
        outState.putBoolean(EXTRA_SHOW_JOINED_GROUP, mShowJoinedGroup)
        outState.putBoolean(EXTRA_TO_EVENT_PAGE, mToEventPage)

        super.onSaveInstanceState(outState)
    }

    override fun createMainContentFragment(): Fragment {
        // A null community or a null isPremium falls to the type branch, and a null type reaches
        // else, giving CommunityStreamFragment.
        return  if (mCommunity?.isPremium == true) {
            CommunityDetailsFragment.newInstance(mCommunity, mShowJoinedGroup)
        } else {
            when (mCommunity?.type) {
                // District and school communities
                2, 5 ->
                    InstitutionalCommunityDetailsFragment.newInstance(mCommunity, mToEventPage)
                // Type 8 gets the announcement fragment; every other non-premium type not listed
                // gets the stream.
                8 -> CommunityAnnounceFragment.newInstance(mCommunity)
                else -> CommunityStreamFragment.newInstance(mCommunity)
            }
        }
    }

    companion object {

        /*
         * Argument name
         */
        const val EXTRA_COMMUNITY = "community"

        private const val EXTRA_SHOW_JOINED_GROUP = "list_show_joined_group_btn"

        private const val EXTRA_TO_EVENT_PAGE = "to_event_page"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            community: Community?,
            showJoinedGroup: Boolean = false,
            toEventPage: Boolean? = null
        ): Intent {
            return Intent(Edmodo.getInstance(), CommunityDetailsActivity::class.java).apply {
                putExtra(EXTRA_COMMUNITY, community)

                putExtra(EXTRA_SHOW_JOINED_GROUP, showJoinedGroup)
                // Stored only when given, so a null toEventPage leaves the key absent and
                // getBoolean in onCreate yields false.
                toEventPage?.let { putExtra(EXTRA_TO_EVENT_PAGE, it) }

                // If this activity is already on top of the task, the intent is delivered to it
                // instead of starting a second instance.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }
}
