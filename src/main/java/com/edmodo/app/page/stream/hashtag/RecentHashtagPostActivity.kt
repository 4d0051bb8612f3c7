/*
 * Single-fragment screen listing recent posts for a list of topic names passed in its intent. The
 * names are read from the extra before base setup and handed to RecentHashtagPostFragment.
 */
package com.edmodo.app.page.stream.hashtag

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

class RecentHashtagPostActivity : BaseSingleFragmentActivity() {
    private var mTopics: MutableList<String?>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so mTopics is set if base setup creates the fragment there.
        mTopics = getIntent().getStringArrayListExtra(EXTRA_TOPICS)

        super.onCreate(savedInstanceState)

        setTitle(R.string.recent_hashtag_posts)
        // Shows the back button with a purple left-arrow icon.
        ActivityExtension.showBackButton(this,  R.drawable.svg_ic_left_arrow_2_purple)
    }

    override fun createMainContentFragment(): Fragment {
        return RecentHashtagPostFragment.newInstance(mTopics)
    }

    companion object {
        private const val EXTRA_TOPICS = "topics"

        fun createIntent(topics: MutableList<String?>?): Intent {
            val intent = Intent(Edmodo.getInstance(), RecentHashtagPostActivity::class.java)
            // Null entries are dropped into a new ArrayList<String>, as the extra requires, so
            // ["a", null, "b"] is stored as ["a", "b"]; a null list stores a null extra.
            intent.putStringArrayListExtra(EXTRA_TOPICS, topics?.filterNotNullTo(ArrayList<String>()))
            return intent
        }
    }
}
