/*
 * Hosts a single LearningStyleListFragment behind a back button and hands it the learning styles
 * carried in the launching intent. createIntent builds that intent, and createMainContentFragment
 * reads the same extra back out.
 */
package com.edmodo.app.page.profile.student

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.profile.LearningStyle
import kotlin.jvm.JvmStatic

/**
 * @description Specialized Activity for list and pick a learning style
 */
class LearningStyleListActivity: BaseSingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment {
        // This is null when the extra is absent, and the fragment then starts with an empty list.
        val list = intent.getParcelableArrayListExtra<LearningStyle>(KEY_LEARNING_STYLES)

        return LearningStyleListFragment.newInstance(list)
    }

    companion object {
        const val KEY_LEARNING_STYLES = "learningStyles"

        @JvmStatic
        fun createIntent(learningStyles: List<LearningStyle?>?): Intent =
                Intent(Edmodo.getInstance(), LearningStyleListActivity::class.java).apply {
                    // Null entries are dropped, so [a, null, b] is sent as [a, b], and a null list
                    // stores a null extra.
                    putParcelableArrayListExtra(KEY_LEARNING_STYLES, learningStyles?.filterNotNullTo(arrayListOf()))
                }
    }
}
