/*
 * Hosts a two-step career goal picker in a single-fragment container. ProfileMetadata comes in
 * through CacheHelper under one key, from the starting intent or from saved state. It is loaded
 * before super.onCreate, so it is already set when the first fragment is built. That first
 * fragment lists the career categories, and a tap comes back through onCareerCategoryItemClick.
 * That method then replaces the list with the goals for the chosen category.
 */
package com.edmodo.app.page.profile.student

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.profile.CareerCategory
import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.app.page.profile.student.fragment.CareerGoalListFragment
import com.edmodo.app.util.cache.CacheHelper

class CareerGoalActivity : BaseSingleFragmentActivity(),
    CareerGoalFragment.CareerCategoryClickListener {
    private var mProfileMetadata: ProfileMetadata? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over intent extras, so a recreated activity uses the metadata it saved
        // itself.
        val extras = savedInstanceState ?: (intent?.extras)
        extras?.let {
            mProfileMetadata =
                CacheHelper.getParcelCache<ProfileMetadata?>(it, EXTRA_KEY_METADATA)
        }
        super.onCreate(savedInstanceState)

        showBackButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The same key as createIntent is used, so onCreate reads both sources the same way.
        CacheHelper.putParcelCache(outState, this, EXTRA_KEY_METADATA, mProfileMetadata)

        super.onSaveInstanceState(outState)
    }

    override fun createMainContentFragment(): Fragment {
        return CareerGoalFragment.newInstance(mProfileMetadata?.careerCategories)
    }

    override fun onCareerCategoryItemClick(careerCategory: CareerCategory) {
        // When there is no metadata this is null, and the goal list fragment receives null.
        val careerGoals = mProfileMetadata?.getCareerGoals(careerCategory)
        val fragment: Fragment = CareerGoalListFragment.newInstance(careerCategory, careerGoals)

        replaceMainContentFragment(fragment, true)
    }

    companion object {
        private const val EXTRA_KEY_METADATA = "metadata"

        /**
         * Creates intent for starting [CareerGoalActivity].
         *
         * @param metadata The profile metadata.
         * @return The intent for starting [CareerGoalActivity].
         */
        @JvmStatic
        fun createIntent(metadata: ProfileMetadata?): Intent {
            val intent = Intent(Edmodo.instance, CareerGoalActivity::class.java)
            // The metadata is written with CacheHelper rather than putExtra, to match the
            // CacheHelper read in onCreate.
            CacheHelper.putParcelCache(intent, intent, EXTRA_KEY_METADATA, metadata)

            return intent
        }
    }
}
