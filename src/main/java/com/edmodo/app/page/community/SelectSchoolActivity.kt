/*
 * Guides the user through picking a school: first a search list, then a confirmation screen opened
 * for a result. The search fragment, the more-options bottom sheet and the join-by-code dialog all
 * call back into this activity. Every path that produces a school goes through
 * switchToConfirmFragment, which hides the keyboard and starts ConfirmSchoolActivity with
 * fromPage. A school returned by AddSchoolActivity is held until fragments resume, and an OK
 * result from confirmation closes this activity.
 */
package com.edmodo.app.page.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseSingleFragmentActivity
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.community.fragment.SchoolMoreOptionBottomSheetFragment
import com.edmodo.app.track.TrackNewRegistration
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.library.util.constant.Code

class SelectSchoolActivity : BaseSingleFragmentActivity(),
    SelectSchoolFragment.FindSchoolV2FragmentListener,
    ConfirmSchoolFragment.ConfirmSchoolFragmentListener,
    SchoolMoreOptionBottomSheetFragment.OnMoreSchoolOptionsListener, JoinSchoolDialog.JoinSchoolDialogListener {

    /**
     * Holds the last non-empty search text, and is reset to an empty string when the search box is
     * cleared.
     */
    private var queryText: String? = null
    /**
     * The origin tag that createIntent passes under "from_page". It is restored from saved state
     * when needed and passed on to both the confirm screen and the join dialog.
     */
    private var fromPage: String? = null
    /**
     * A school returned by AddSchoolActivity. It is kept until onResumeFragments, since
     * onActivityResult runs before fragments resume, and is then cleared so confirmation opens
     * only once.
     */
    private var mAddedSchool: School? = null
    /**
     * The join dialog being shown, kept so that a new request or onHaveNotSchoolCodeClick can
     * dismiss it.
     */
    private var mJoinSchoolDialog: JoinSchoolDialog? = null

    override fun onResumeFragments() {
        super.onResumeFragments()
        if (mAddedSchool != null) {
            switchToConfirmFragment(mAddedSchool)
            mAddedSchool = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // 201 is the request code onAddSchool uses. If the "school" extra is missing,
            // mAddedSchool stays null and nothing opens.
            requestCode == Code.PROFILE_ADD_SCHOOL && resultCode == Activity.RESULT_OK -> {
                mAddedSchool = data?.getParcelableExtra("school")
            }
            // 3020 is the request code switchToConfirmFragment uses, so a confirmed school closes
            // this picker as well.
            requestCode == Code.SCHOOL_CONFIRM && resultCode == Activity.RESULT_OK -> {
                finish()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onSearchedSchoolSelected(school: School?) {
        switchToConfirmFragment(school)
    }

    override fun onSchoolConfirmed() {
        TrackNewRegistration.SchoolSearch().send()
        // RESULT_OK tells the caller that a school was chosen.
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent extra takes priority, and the value saved in onSaveInstanceState is read only
        // when the intent lacks it.
        fromPage = intent?.getStringExtra("from_page") ?: savedInstanceState?.getString("from_page")
        ActivityExtension.showBackButton(this)
    }

    override fun createMainContentFragment(): Fragment? {
        return SelectSchoolFragment.newInstance()
    }

    /**
     * Switch to [ConfirmSchoolActivity] screen
     * @param school school
     */
    private fun switchToConfirmFragment(school: School?) {
        // Dismiss keyboard
        DeviceUtil.hideVirtualKeyboard(this)
        // A null school only hides the keyboard, and no screen opens.
        school?.let {
            val intent = ConfirmSchoolActivity.createIntent(it, fromPage)
            ActivityUtil.startActivityForResult(this, intent, Code.SCHOOL_CONFIRM)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val searchView = searchView
        // When the base activity has no search view, no search is set up, but the base menu result
        // is still returned.
        if (searchView != null) {
            searchView.visibility = View.VISIBLE
            val searchViewMenuItem = SearchViewMenuItem(
                this,
                searchView,
                componentName,
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED
            )

            searchViewMenuItem
                .setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                    override fun onQueryTextChange(newText: String?): Boolean {
                        val f = mainContentFragment
                        // Text changes are ignored unless the main content is still
                        // SelectSchoolFragment. Non-empty text starts a lookup, while null or
                        // empty text clears the results.
                        if (f is SelectSchoolFragment) {
                            if (newText != null && newText.isNotEmpty()) {
                                queryText = newText
                                f.retrieveSchools(newText)
                            } else {
                                queryText = ""
                                f.clearSchools()
                            }
                        }
                        return true
                    }

                    // Returning false leaves submit to the SearchView's default handling, since
                    // results already update on each change.
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return false
                    }

                })
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("from_page", fromPage)
        super.onSaveInstanceState(outState)
    }

    override fun onEnterSchoolCode() {
        // A visible dialog is dismissed before a new one is made, so only one join dialog is shown
        // at a time.
        if (mJoinSchoolDialog?.isVisible == true) {
            mJoinSchoolDialog?.dismiss()
            mJoinSchoolDialog = null
        }
        mJoinSchoolDialog = JoinSchoolDialog.newInstance(fromPage)
        mJoinSchoolDialog?.listener = this
        mJoinSchoolDialog?.showOnResume(this)
    }

    override fun onAddSchool() {
        val intent = AddSchoolActivity.createIntent()
        ActivityUtil.startActivityForResult(this, intent, Code.PROFILE_ADD_SCHOOL)
    }

    override fun onTeacherAtHome() {
        switchToConfirmFragment(getHomeSchool())
    }

    override fun onTeacherHigherEducation() {
        switchToConfirmFragment(getHigherEdSchool())
    }

    /**
     * Built-in choices with fixed negative ids and localized names. They go through confirmation
     * just like a searched school.
     */
    private fun getHomeSchool() = School(-1L,
            Edmodo.getStringById(School.STRING_HOME_SCHOOL))

    private fun getHigherEdSchool() = School(-2L,
            Edmodo.getStringById(School.STRING_HIGHER_EDUCATION))

    override fun onHaveNotSchoolCodeClick() {
        mJoinSchoolDialog?.dismiss()
        mJoinSchoolDialog = null
    }

    companion object {

        /**
         * Create intent to start [SelectSchoolActivity] activity.
         */
        @JvmStatic
        fun createIntent(fromPage: String): Intent {
            val intent = Intent(Edmodo.getInstance(), SelectSchoolActivity::class.java)
            intent.putExtra("from_page", fromPage)
            return intent
        }
    }
}
