/*
 * Hosts ConfirmSchoolFragment for a school passed in the launch intent and reports back when the
 * fragment confirms it. createIntent stores the school and a from_page string as extras.
 * createMainContentFragment reads both from the intent and passes them to the fragment, and either
 * is null when its extra is absent. The activity acts as the fragment's listener, so confirmation
 * sets RESULT_OK and closes it for a caller that started it for a result.
 */
package com.edmodo.app.page.community

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.School

/**
 * To use this activity, it must be launched with the result of
 * [createIntent] method, which takes
 * an instance of [School] and the `from_page` reference. The former is a model of a
 * school that will be used by the activity.
 */
class ConfirmSchoolActivity :
    BaseSingleFragmentActivity(), ConfirmSchoolFragment.ConfirmSchoolFragmentListener {

    /**
     * Only this path sets a result; leaving any other way returns the platform's default canceled
     * result.
     */
    override fun onSchoolConfirmed() {
        setResult(RESULT_OK)
        finish()
    }

    /* (non-Javadoc)
     * @see com.edmodo.app.base.BaseSingleFragmentActivity#onCreate(android.os.Bundle)
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityExtension.showBackButton(this)
    }

    /* (non-Javadoc)
     * @see com.edmodo.app.base.BaseSingleFragmentActivity#createMainContentFragment()
     */
    override fun createMainContentFragment(): Fragment {
        // Read from the launch intent on each call rather than from saved state, so the original
        // extras always decide the content.
        val school = intent?.getParcelableExtra<School>(EXTRA_SCHOOL)

        val fromPage = intent?.getStringExtra(EXTRA_FROM_PAGE)

        return ConfirmSchoolFragment.newInstance(school, fromPage)
    }

    companion object {

        /*
         * Argument name
         */
        private const val EXTRA_SCHOOL = "school"

        private const val EXTRA_FROM_PAGE = "from_page"

        fun createIntent(school: School?, fromPage: String?): Intent {
            val intent = Intent(Edmodo.getInstance(), ConfirmSchoolActivity::class.java)

            intent.putExtra(EXTRA_SCHOOL, school)
            intent.putExtra(EXTRA_FROM_PAGE, fromPage)

            return intent
        }
    }
}
