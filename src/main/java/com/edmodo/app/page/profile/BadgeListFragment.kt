/*
 * Shows a paged list of the badges awarded to one user. newInstance stores the user id and badge
 * type as arguments, and onCreate reads them back before any page loads. Each getPageResult call
 * asks AwardedBadgesService for one page using those two values. The screen title is chosen from
 * the badge type each time the fragment resumes.
 */
package com.edmodo.app.page.profile

import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.AwardedBadgesService
import com.edmodo.app.page.profile.view.BadgeListAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Displays the list of [Badge].
 */
class BadgeListFragment : BasePagedFragment<Parcelable, Badge, BadgeListAdapter>() {

    /**
     * Stays 0 if no arguments were given, because getLong defaults to 0.
     */
    private var mAwardeeId = 0L

    /**
     * A null value requests the "user" type and shows the generic badges title.
     */
    private var mBadgeType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        arguments?.let {
            mAwardeeId = it.getLong("user_id")
            mBadgeType = it.getString("type")
        }
    }

    override fun onResume() {
        super.onResume()

        // For example, "district" selects the district title, while null or "user" falls through
        // to the generic badges title.
        val titleResId = when (mBadgeType) {
            "system" ->
                R.string.edmodo_awarded_badges
            "district" ->
                R.string.district_awarded_badges
            else -> R.string.badges

        }
        // This runs on every resume, so the title is restored when the user comes back to this
        // screen.
        activity?.setTitle(titleResId)
    }

    override fun getLayoutId() = R.layout.list_fragment_with_viewstates

    override fun getNoDataString(): String = getString(R.string.no_badges_earned_yet)

    override fun createAdapter() = BadgeListAdapter(this)

    override fun getItemDecoration() = EdmodoDividerItemDecoration(context, 1)

    override suspend fun getPageResult(page: Int): PageResult<Badge> {
        // A null badge type is sent as "user".
        return OneAPI.getService<AwardedBadgesService>().getAwardedBadges(mAwardeeId,
                mBadgeType ?: "user", page)
    }

    override suspend fun onLoadDataSuccess(page: Int) {
        super.onLoadDataSuccess(page)
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: Long, badgeType: String?): BadgeListFragment {
            // These keys must match the ones read in onCreate.
            return BadgeListFragment().applyArguments {
                putLong("user_id", userId)
                putString("type", badgeType)
            }
        }
    }
}
