/*
 * Single-fragment screen showing the stream for one hashtag string taken from its intent. The
 * hashtag sets the title, the path and the argument of HashtagStreamFragment.
 */
package com.edmodo.app.page.stream.hashtag

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity

class HashtagStreamActivity : BaseSingleFragmentActivity() {
    private var hashtag: String? = null

    public override fun onCreate(savedInstanceState: Bundle?): Unit {
        // Read before super.onCreate, so the field is set if the base setup calls getPath or
        // createMainContentFragment.
        hashtag = getIntent()?.getStringExtra("hashtag")

        super.onCreate(savedInstanceState)

        setTitle(hashtag)
        ActivityExtension.showBackButton(this)
    }

    /**
     * Drops the first character, so an extra of "#art" gives "hashtag/art".
     */
    override fun getPath(): String = "hashtag/" + hashtag?.substring(1)

    override fun createMainContentFragment(): Fragment = HashtagStreamFragment.Companion.newInstance(hashtag)

    companion object {
        @JvmStatic
        fun createIntent(hashtag: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), HashtagStreamActivity::class.java)
            // Uses the same "hashtag" key that onCreate reads.
            intent.putExtra("hashtag", hashtag)
            return intent
        }
    }
}
