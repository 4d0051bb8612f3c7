/*
 * Hosts the form that creates a group for enterprise users (CreateEnterpriseGroupFragment), opened
 * with the extras group_user_type, creating_first_group and track_analytics. When the form asks
 * for a specific district or school, the activity lays a searchable institution list
 * (GroupEnterpriseSearchFragment) over the form; picking a row hands it back to the form and
 * closes the list, and so does the back key.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EnterpriseGroupCreationFragmentActivityBinding
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.util.DeviceUtil

class CreateEnterpriseGroupActivity : BaseActivity<EnterpriseGroupCreationFragmentActivityBinding>(),
    CreateEnterpriseGroupFragment.OnPublicInstitutionClickListener,
    GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener {

    override fun createBinding(): EnterpriseGroupCreationFragmentActivityBinding {
        return EnterpriseGroupCreationFragmentActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        hideInstitutionSearch()
        binding.viewBottomSheetShade.setOnClickListener { hideInstitutionSearch() }
        binding.contentSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchFragment()?.setQueryText(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the text lists the institutions again without a filter.
                if (newText.isNullOrEmpty()) {
                    searchFragment()?.setQueryText(null)
                }
                return false
            }
        })
    }

    override fun createMainContentFragment(): Fragment {
        return CreateEnterpriseGroupFragment.newInstance(
            intent.getIntExtra("group_user_type", 1),
            intent.getBooleanExtra("creating_first_group", false),
            intent.getBooleanExtra("track_analytics", false)
        )
    }

    /**
     * Opens the institution list for the scope the form has chosen ("district" or "school").
     */
    override fun onPublicInstitutionClick(type: String?) {
        val institutionType = type ?: return
        binding.tvSearchTitle.text = getString(
            if (institutionType == "district") R.string.enterprise_select_district else R.string.enterprise_select_school
        )
        binding.contentSearchView.setQuery("", false)
        val current = searchFragment()
        if (current == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentSearch, GroupEnterpriseSearchFragment.newInstance(institutionType))
                .commitAllowingStateLoss()
        } else {
            current.resetType(institutionType)
        }
        showInstitutionSearch()
    }

    /**
     * A picked institution goes to the form, and the list closes.
     */
    override fun onItemClick(groupSimple: InstitutionGroupSimple?) {
        (mainContentFragment as? CreateEnterpriseGroupFragment)?.setPublicInstitution(groupSimple)
        hideInstitutionSearch()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.contentSearchContainer.visibility == View.VISIBLE) {
            hideInstitutionSearch()
        } else {
            super.onBackPressed()
        }
    }

    private fun searchFragment(): GroupEnterpriseSearchFragment? {
        return supportFragmentManager.findFragmentById(R.id.contentSearch) as? GroupEnterpriseSearchFragment
    }

    private fun showInstitutionSearch() {
        binding.contentSearchContainer.visibility = View.VISIBLE
        binding.contentSearch.visibility = View.VISIBLE
        binding.viewBottomSheetShade.visibility = View.VISIBLE
    }

    private fun hideInstitutionSearch() {
        DeviceUtil.hideVirtualKeyboard(this)
        binding.contentSearchContainer.visibility = View.GONE
        binding.contentSearch.visibility = View.GONE
        binding.viewBottomSheetShade.visibility = View.GONE
    }
}
