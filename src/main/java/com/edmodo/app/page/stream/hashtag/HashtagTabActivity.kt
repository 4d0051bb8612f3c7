/*
 * Two-page hashtag screen: a tab layout over a pager whose pages are HashtagListFragment instances
 * for Following (0) and Discover (1). The intent picks the opening page. The activity is the list
 * item listener: tapping a hashtag opens HashtagStreamActivity with its name, and the discover
 * link moves the pager to page 1. Follow toggles need no work here and the method body is empty.
 */
package com.edmodo.app.page.stream.hashtag

import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityHashtagTabBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.page.stream.hashtag.HashtagListFragment.HashtagListItemListener
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.UiUtil
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import java.lang.ref.WeakReference

class HashtagTabActivity : BaseActivity<ActivityHashtagTabBinding>(),
    HashtagListItemListener {
    private var mAdapter: HashtagTabAdapter? = null

    override fun createBinding(): ActivityHashtagTabBinding =
        ActivityHashtagTabBinding.inflate(getLayoutInflater())

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate; with no extra the screen opens on Following.
        val intExtra = getIntent().getIntExtra(EXTRA_SUB_TAB_ID, PAGE_FOLLOWING)

        super.onCreate(savedInstanceState)

        setTitle(getString(R.string.hashtags))

        ActivityExtension.showBackButton(this)

        mAdapter = HashtagTabAdapter(supportFragmentManager)
        binding.pager.setAdapter(mAdapter)
        // Passing true lets the tab layout refresh its tabs when the adapter's data changes.
        binding.tabLayout.setupWithViewPager(binding.pager, true)
        // Runs after the adapter is attached, so a page index of 0 or 1 can be selected.
        binding.pager.setCurrentItem(intExtra)

        // APP_BAR_ELEVATION is in dp and converted to pixels for this screen's density.
        ViewCompat.setElevation(binding.appBarLayout, UiUtil.convertDpToPx(this, APP_BAR_ELEVATION).toFloat())
    }

    override fun onHashtagItemClick(topic: Topic?) {
        // The hashtag name becomes the stream screen's title and path.
        ActivityUtil.startActivity(this, HashtagStreamActivity.Companion.createIntent(topic?.hashtagName))
    }

    override fun onDiscoverHashtagsClick() {
        binding.pager.setCurrentItem(PAGE_DISCOVER)
    }

    override fun onFollowingTopicChange(
        holder: WeakReference<HashtagListItemViewHolder?>?,
        topic: Topic?,
        isFollowing: Boolean
    ) {
    }

    class HashtagTabAdapter(fm: FragmentManager) : RegisteredFragmentPagerAdapter(fm) {
        override
        fun getPageTitle(position: Int): CharSequence? {
            // Any position other than 0 gets the discover title.
            return if (position == PAGE_FOLLOWING) Edmodo.getStringById(R.string.following) else Edmodo.getStringById(
                R.string.discover
            )
        }


        /**
         * The page index is the list type, so PAGE_FOLLOWING and PAGE_DISCOVER double as fragment
         * types.
         */
        override fun getItem(position: Int): Fragment =
            HashtagListFragment.Companion.newInstance(position)


        override fun getCount(): Int {
            // Fixed at two, matching the two page constants.
            return 2
        }
    }

    companion object {
        const val PAGE_FOLLOWING: Int = 0
        const val PAGE_DISCOVER: Int = 1
        private const val EXTRA_SUB_TAB_ID = "sub_tab_id"
        private const val APP_BAR_ELEVATION = 4
        @JvmStatic
        @JvmOverloads
        fun createIntent(subFragmentId: Int = PAGE_FOLLOWING): Intent {
            val intent = Intent(Edmodo.getInstance(), HashtagTabActivity::class.java)
            intent.putExtra(EXTRA_SUB_TAB_ID, subFragmentId)
            return intent
        }
    }
}
