/*
 * Runs a paged search of groups. Submitting the search bar, or clearing it, calls
 * updateQueryResult, which stores the text in query and asks the base class to reload. The base
 * class then calls getPageResult. While query is blank it returns an empty page; otherwise it
 * fetches results from OneAPI. showNoDataView hides the empty-state view for a blank query, so an
 * untouched screen shows no message. The titles, hints and messages depend on whether AppSession
 * reports a teacher.
 */
package com.edmodo.app.page.group

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchClassesFragmentBinding
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.BasePagedFragment2
import com.edmodo.app.model.datastructure.search.GroupSearchResult
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.group.view.GroupSearchAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.ui.textfield.EdmSearchBar

class SearchClassesFragment :
    BasePagedFragment2<SearchClassesFragmentBinding, Parcelable, GroupSearchResult, GroupSearchAdapter>() {

    /**
     * Holds the current search text. Empty means no search has been made yet, and both
     * getPageResult and showNoDataView check for that.
     */
    private var query = ""

    override fun getTitle(): String {
        return if (AppSession.isTeacher()) {
            getString(R.string.search_classes_and_groups)
        } else {
            getString(R.string.search_classes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.contentSearchView.getEditText().requestFocus()

        binding.contentSearchView.getEditText()
            .hint = if (AppSession.isTeacher()) {
            getString(R.string.teacher_search_classes_hint)
        } else {
            getString(R.string.student_search_classes_hint)
        }

        binding.contentSearchView.setOnQueryTextListener(object : EdmSearchBar.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) {
                updateQueryResult(query)
            }

            override fun onQueryTextChange(newText: String?) {
                // Only clearing the text reloads; other edits wait for submit. So a cleared bar
                // goes back to the blank, message-free state.
                if (newText.isNullOrEmpty()) updateQueryResult("")
            }
        })
    }

    override fun createAdapter(): GroupSearchAdapter {
        return GroupSearchAdapter()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(
            context, LinearLayout.VERTICAL, R.drawable.divider_16_dp
        )
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupSearchResult> {
        return if (query.isEmpty()) {
            // A blank query never calls the network. It returns an empty page with zero counts
            // instead.
            PageResult(emptyList(), 0, 0)
        } else {
            OneAPI.getService().getSearchGroupResults(query)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchClassesFragmentBinding {
        return SearchClassesFragmentBinding.inflate(inflater, container, false)
    }

    override fun getNoDataViewSwipeLayoutId() = R.id.normalView

    override fun getNoDataViewId() = R.id.noDataView

    override fun getNormalViewSwipeLayoutId() = R.id.normalView

    override fun getNormalViewId() = R.id.recyclerView

    override fun showNoDataView() {
        super.showNoDataView()
        // This runs after the base class has set visibility. A blank query keeps the empty-state
        // view hidden, so the idle screen shows no "not found" text.
        if (query.isEmpty()) {
            binding.noDataView.visibility = View.GONE
        } else {
            binding.noDataView.visibility = View.VISIBLE

            binding.textviewNoDataDescription.text = if (AppSession.isTeacher()) {
                getString(R.string.no_classes_and_groups_found)
            } else {
                getString(R.string.no_classes_found)
            }
        }
    }

    private fun updateQueryResult(query: String?) {
        // A null from the search bar is stored as empty, so the reload clears the results.
        this.query = query ?: ""
        refreshData()
    }
}
