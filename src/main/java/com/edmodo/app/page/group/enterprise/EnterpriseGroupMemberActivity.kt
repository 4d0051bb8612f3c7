/*
 * Hosts two paged member lists for an enterprise group, all members at position 0 and admins at 1,
 * under one shared search box. group and groupMembership are inherited from the base activity and
 * passed into the pager adapter, which gives them to each page fragment as arguments. Search input
 * goes only to the page fragment that is currently resumed. When the page changes, the search box
 * is refilled from that page's stored query, so each page keeps its own filter. Page fragments
 * switch pages through the Callback methods, because swiping is turned off.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.bindingbridge.EnterpriseSubMenuBindingBridge
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

class EnterpriseGroupMemberActivity : BaseEnterpriseSubMenuActivity(), BaseEnterpriseGroupMemberFragment.Callback {
    override fun createBinding(): EnterpriseSubMenuBindingBridge {
        return EnterpriseSubMenuBindingBridge.createGroupMemberBinding(layoutInflater)
    }

    override fun getMainTitle(): String {
        return getString(R.string.members)
    }

    /**
     * Null until onCreate builds it; getCurrentFragment then returns null.
     */
    private var pagerAdapter: MemberPageAdapter? = null

    private var searchViewMenuItem: SearchViewMenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pagerAdapter = MemberPageAdapter(
            supportFragmentManager,
            group,
            groupMembership
        )
        binding.viewPager?.adapter = pagerAdapter
        // With swiping off, pages change only through onGoToAdminPage and onGoToMemberPage.
        binding.viewPager?.isSwipeEnabled = false

        initSearchView()

        binding.viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Copies the newly selected page's query into the box, so switching from a
                // filtered admin list to an unfiltered member list clears the visible text.
                val query = (getCurrentFragment() as? BaseEnterpriseGroupMemberFragment<*>)?.query
                searchViewMenuItem?.setSearchText(query)
            }
        })
    }

    private fun initSearchView() {
        binding.contentSearchView?.visibility = View.VISIBLE
        searchViewMenuItem = SearchViewMenuItem(
            this,
            binding.contentSearchView,
            componentName,
            SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED,
            false
        )
        searchViewMenuItem?.setHint(R.string.search_members)
        searchViewMenuItem?.setHintTextColor(R.color.text_grey)
        searchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled after the query is applied.
            override fun onQueryTextSubmit(query: String?): Boolean {
                updateQueryResult(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing alone does not filter; only submit or clearing the text reaches the
                // fragment. Returning false keeps the default handling.
                if (newText.isNullOrEmpty()) {
                    // reset query when the search text is cleared
                    updateQueryResult(null)
                }
                return false
            }
        })
    }

    /**
     * Only a resumed fragment is returned. Under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT that is the
     * visible page, so query updates never reach an off-screen page.
     */
    private fun getCurrentFragment(): Fragment? {
        // A missing pager falls back to position 0, the member page.
        val curFragment = pagerAdapter?.getRegisteredFragment(binding.viewPager?.currentItem ?: 0)
        return if (curFragment?.isResumed == true) curFragment else null
    }

    private fun updateQueryResult(query: String?) {
        (getCurrentFragment() as? BaseEnterpriseGroupMemberFragment<*>)?.updateQuery(query)
    }

    override fun onGoToAdminPage() {
        binding.viewPager?.setCurrentItem(ADMIN_PAGE_ID, true)
    }

    override fun onGoToMemberPage() {
        binding.viewPager?.setCurrentItem(MEMBER_PAGE_ID, true)
    }

    /**
     * Builds each page fragment from the same group and membership. The fragments are registered
     * by position so the activity can look them up later.
     */
    class MemberPageAdapter(
        fragmentManager: FragmentManager,
        val group: Group?,
        val groupMembership: GroupMembership?
    ) : RegisteredFragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // getCount is 2, so only positions 0 and 1 are requested; any other position gets an
            // UnknownDetailFragment.
            return when (position) {
                MEMBER_PAGE_ID -> EnterpriseGroupMemberFragment.newInstance(
                    group,
                    groupMembership
                )
                ADMIN_PAGE_ID -> EnterpriseGroupMemberAdminFragment.newInstance(
                    group,
                    groupMembership
                )

                else -> UnknownDetailFragment.newInstance()
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

    companion object {

        /**
         * The page IDs double as pager positions, and getItem and the Callback methods both rely
         * on them.
         */
        private const val MEMBER_PAGE_ID = 0

        private const val ADMIN_PAGE_ID = 1

        @JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?): Intent {
            // Uses the application instance as the context, so this works without an Activity at
            // hand.
            val intent = Intent(Edmodo.getInstance(), EnterpriseGroupMemberActivity::class.java)
            // The keys "group" and "group_membership" match the ones the page fragments' arguments
            // use.
            CacheHelper.putParcelCache(intent, intent, "group", group)
            CacheHelper.putParcelCache(intent, intent,
                "group_membership", groupMembership
            )
            return intent
        }
    }
}
