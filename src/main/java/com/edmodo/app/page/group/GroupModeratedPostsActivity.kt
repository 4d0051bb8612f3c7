/*
 * Presents the posts awaiting moderation in a group. createIntent stores the group id and type,
 * and createMainContentFragment reads them back into the fragment. The fragment reports scrolling
 * back through onScrollToTop, so the header's shadow tracks the list position. Leaving by back or
 * the done button both run the overridden finish, so the exit animation always applies.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ActivityGroupModeratedPostsBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.UiUtil

/**
 * Controller for group post submitted for moderation.
 */
class GroupModeratedPostsActivity : BaseActivity<ActivityGroupModeratedPostsBinding>(),
    GroupModeratedPostsFragment.OnModeratedPostsScrollListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarStyle(
            this, ContextCompat.getColor(
                this,
                R.color.black_translucent
            ), false
        )
        ActivityExtension.showBackButton(this)
        binding.done.setOnClickListener { finish() }
    }

    override fun createBinding(): ActivityGroupModeratedPostsBinding {
        return ActivityGroupModeratedPostsBinding.inflate(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment {
        // A missing group id defaults to 0 and a missing type stays null; both go to the fragment
        // as they are.
        val groupId = intent.getLongExtra("group_id", 0)
        val type = intent.getStringExtra("type")
        return GroupModeratedPostsFragment.newInstance(groupId, type)
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish: the screen underneath gets no enter animation (0), while
        // this one leaves with the push-up-out animation.
        overridePendingTransition(0, R.anim.push_up_out)
    }

    override fun onScrollToTop(isTop: Boolean) {
        // At the top the header lies flat; once scrolled, it takes the toolbar elevation so it
        // casts a shadow over the list.
        if (isTop) {
            binding.layoutHeader.elevation = 0f
        } else {
            binding.layoutHeader.elevation = UiUtil.getDimenInPixels(this, R.dimen.toolbar_elevation).toFloat()
        }
    }

    companion object {
        fun createIntent(groupId: Long, groupType: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), GroupModeratedPostsActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("type", groupType)
            return intent
        }
    }
}
