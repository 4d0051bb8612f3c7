/*
 * Hosts the group settings fragment and, on demand, a bottom sheet for searching institutions. The
 * first onSearchInstitution call sizes the sheet, adds the search fragment, ties the sheet's slide
 * to a dimming shade and a graying status bar, and sets up the search box. Later calls only reset
 * the search type and clear the text, and every call then expands the sheet. Picking a result
 * hands it to the settings fragment and collapses the sheet, while the public and private option
 * callbacks hide the keyboard.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.GroupSettingActivityBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.enterprise.GroupEnterpriseSearchAdapter
import com.edmodo.app.page.group.enterprise.GroupEnterpriseSearchFragment
import com.edmodo.app.page.group.view.GroupInstitutionLevelView
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.toInstitutionType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.abs
import kotlin.math.min

/**
 * Controller for group settings page.
 */
class GroupSettingsActivity : BaseActivity<GroupSettingActivityBinding>(),
    GroupInstitutionLevelView.OnGroupInstitutionLevelListener,
    GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener {

    /**
     * These three fields stay null until the first institution search; a null searchFragment is
     * what marks that first call.
     */
    private var sheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private var searchFragment: GroupEnterpriseSearchFragment? = null
    private var searchViewMenuItem: SearchViewMenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
    }

    override fun createBinding(): GroupSettingActivityBinding {
        return GroupSettingActivityBinding.inflate(layoutInflater)
    }

    override fun createMainContentFragment(): Fragment {
        val group = intent.getParcelableExtra<Group>("group")
        val groupMembership = intent.getParcelableExtra<GroupMembership>("group_membership")
        return GroupSettingsFragment.newInstance(group, groupMembership)
    }

    override fun onSearchInstitution(institutionType: String?) {
        // A null institution type is ignored, so the sheet is neither built nor opened.
        if (institutionType == null) {
            return
        }

        val searchType = institutionType.toInstitutionType()
        if (searchFragment == null) {
            // Sizing uses the root layout's height at the moment of this call and happens before
            // the fragment is added.
            setSearchContentContainerHeight()
            searchFragment = addSearchFragment(searchType)
            sheetBehavior = BottomSheetBehavior.from(binding.contentSearchContainer)
            // Tapping the shade collapses the sheet, which drives the slide offset back to 0,
            // where setShadeViewAlpha hides the shade.
            binding.viewBottomSheetShade.setOnClickListener { sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED }
            sheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {

                }

                // The bottom sheet reports 0 when collapsed and 1 when expanded, so both the shade
                // and the status bar follow the drag continuously.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    setShadeViewAlpha(slideOffset)
                    setStatusBarColor(slideOffset)
                }
            })
            setSearchView()
        } else {
            // Reset type
            searchFragment?.resetType(searchType)
            searchViewMenuItem?.setSearchText("")
        }

        // A tiny positive alpha makes the shade visible right away, before the expand animation
        // delivers its first slide offset.
        setShadeViewAlpha(0.01f)
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onPublicTypeClicked() {
        // Hide the keyboard when the public type is clicked
        DeviceUtil.hideVirtualKeyboard(this)
    }

    override fun onPublicOptionSelected() {
        // Hide the keyboard when the public option is selected
        DeviceUtil.hideVirtualKeyboard(this)
    }

    override fun onPrivateOptionSelected() {
        // Hide the keyboard when the private option is selected
        DeviceUtil.hideVirtualKeyboard(this)
    }

    private fun setShadeViewAlpha(slideOffset: Float) {
        // Offsets of 0 or below, the collapsed or hiding range, set the shade to GONE, so its
        // click listener can no longer be hit.
        if (slideOffset > 0) {
            binding.viewBottomSheetShade.visibility = View.VISIBLE
            binding.viewBottomSheetShade.alpha = slideOffset
        } else {
            binding.viewBottomSheetShade.visibility = View.GONE
        }
    }

    private fun setStatusBarColor(slideOffset: Float) {
        if (slideOffset > 0) {
            // Darken the status bar to a gray depending on the slide offset
            val color = (255 * min(abs(1 - (slideOffset / 1.65f)), 1f)).toInt()
            window?.statusBarColor = Color.rgb(color, color, color)
        } else {
            // At 0 or below, the status bar returns to plain white.
            window?.statusBarColor = Edmodo.getColorById(R.color.white)
        }
    }

    private fun setSearchContentContainerHeight() {
        val height = binding.layoutRoot.height
        // Example: a root 1200 pixels tall gives a sheet container of 804 pixels, about two
        // thirds.
        binding.contentSearchContainer.layoutParams.height = (height * 0.67f).toInt()
    }

    private fun addSearchFragment(searchType: String): GroupEnterpriseSearchFragment {
        val searchFragment = GroupEnterpriseSearchFragment.newInstance(searchType)
        ActivityExtension.replaceFragment(
            this,
            R.id.contentSearch, searchFragment
        )
        return searchFragment
    }

    private fun setSearchView() {
        // Setup custom search view
        binding.contentSearchView.visibility = View.VISIBLE
        val view = binding.contentSearchView.findViewById<View>(R.id.search_bar)
        view?.background = null
        binding.contentSearchView.setOnCloseListener { // Clear the query and the focus
            searchFragment?.setQueryText("")
            binding.contentSearchView.clearFocus()
            // Returning true marks the close as handled, so SearchView skips its default
            // clear-and-collapse; the query and focus are reset here instead.
            true
        }
        searchViewMenuItem = SearchViewMenuItem(
            this,
            binding.contentSearchView,
            componentName,
            SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED)
        searchViewMenuItem?.setHint(R.string.search)
        searchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A submitted query is the only way non-empty text reaches the search fragment; typing
            // alone does not search.
            override fun onQueryTextSubmit(queryText: String): Boolean {
                searchFragment?.setQueryText(queryText)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // When user click to clear, query text return empty string
                if (newText == "") {
                    searchFragment?.setQueryText("")
                }
                return false
            }
        })
    }

    override fun onItemClick(groupSimple: InstitutionGroupSimple?) {
        val fragment = mainContentFragment
        // This only acts when the main content is the settings fragment; otherwise the choice is
        // dropped and the sheet stays open.
        if (fragment is GroupSettingsFragment) {
            fragment.setPublicInstitution(groupSimple)
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?): Intent {
            val intent = Intent(Edmodo.getInstance(), GroupSettingsActivity::class.java)
            intent.putExtra("group", group)
            intent.putExtra("group_membership", groupMembership)
            return intent
        }
    }
}
