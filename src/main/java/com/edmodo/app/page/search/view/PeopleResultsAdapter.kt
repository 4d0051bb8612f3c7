/*
 * Shows people search results as a list with a result-count header, a title or no-results header,
 * user rows, and either a view-all footer or a footer listing other search pages. setTotalCount
 * decides which headers and footers exist, and binding fills them from mTotalCount and the footer
 * data. A row click fetches the full profile off the main thread and opens the profile screen with
 * a shared avatar transition. A connect click creates a connection and posts a follow change on
 * the event bus, which onDataChanged receives to write the new status into matching rows.
 */
package com.edmodo.app.page.search.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchFooterViewAllBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderNoResultsSugestionBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderTitleBinding
import com.edmodo.androidlibrary.databinding.SearchPeopleItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.search.data.SearchPageTitle
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PeopleResultsAdapter(
        mFragmentControl: IFragmentControl,
        mActivity: Activity,
        listener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?) :
        SearchResultsAdapter(mFragmentControl, mActivity, listener),
        PeopleResultsItemViewHolder.PeopleResultsItemViewHolderListener {

    /**
     * Id of the profile fetch in progress, with 0 meaning none. A repeat click on the same result
     * while its fetch runs is ignored. A click on another result replaces the id, so the earlier
     * fetch's result is dropped.
     */
    private var mUserIdToShowProfile: Long = 0

    override fun onSearchResultClick(view: View, searchResult: UserSearchResult?) {
        searchResult ?: return

        // For example, tapping result 7 twice quickly sets the field to 7 once and starts one
        // fetch. Tapping 9 next sets it to 9, so when 7's fetch returns the later check fails and
        // only 9's profile opens.
        if (mUserIdToShowProfile != searchResult.id) {
            mUserIdToShowProfile = searchResult.id

            launchUI {
                val user = try {
                    withIO {
                        OneAPI.getService().getUserProfile(searchResult.id, "schedule,badges")
                    }
                } catch (e: NetworkError) {
                    // Clears the guard only if no newer click replaced it, so a failed fetch does
                    // not cancel a later one. The error is then shown as a toast.
                    if (mUserIdToShowProfile == searchResult.id) mUserIdToShowProfile = 0
                    NetworkErrorHandler.showToast(e)
                    return@launchUI
                }

                // Only open the profile if this result is still the one last clicked.
                if (mUserIdToShowProfile == searchResult.id) {
                    mUserIdToShowProfile = 0

                    val intent = ProfileActivity.createIntent(user)
                    // The row's avatar view is passed to the transition under the name "avatar" so
                    // the profile screen can animate from it.
                    val option = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            mActivity, view.findViewById<View>(R.id.tvImageView), "avatar")
                    ActivityCompat.startActivity(mActivity, intent, option.toBundle())
                }
            }
        }

        // Tracking is sent on every click with a non-null result, including clicks ignored as
        // repeats.
        sendMixpanelTrackingEvent(searchResult)
    }

    override fun onConnectButtonClick(searchResult: UserSearchResult?) {
        searchResult ?: return
        launchUI {
            // The toast below shows once this call returns, even if it returns null. The
            // follow-change event is posted only for a non-null connection.
            val connection = withIO {
                OneAPI.getService().createConnection(searchResult.id)
            }

            ToastUtil.showShort(R.string.request_sent)

            connection?.let {
                EventBusUtil.post(SubscribeEvent.PeopleFollowChanged(searchResult.id,
                        it.statusInt))
            }
        }
    }

    /**
     * The view types map to layouts: 2002 is the count header, 2004 the title, 2006 the no-results
     * suggestion, 2005 the view-all footer and 2007 the other-pages footer. Any other type is a
     * user row.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            2002 -> {
                val binding = SearchHeaderResultCountBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)

                // Tapping the count header opens the filter through the fragment control, passing
                // the tapped view.
                val clickListener = View.OnClickListener { v -> mFragmentControl.showFilter(v) }
                return SearchResultCountViewHolder(binding, clickListener)
            }
            2004 -> {
                val binding = SearchHeaderTitleBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)

                SearchResultTitleViewHolder(binding, R.string.filter_type_people)
            }
            2006 -> {
                val binding = SearchHeaderNoResultsSugestionBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)

                SearchResultNormalViewHolder(binding)
            }
            2005 -> {
                val binding = SearchFooterViewAllBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)

                SearchResultAllViewHolder(binding, SearchPages.PAGE_PEOPLE, mFragmentControl)
            }
            2007 -> {
                val view = parent.inflate(R.layout.search_footer_view_other_result)
                val rvContent: RecyclerView = view.findViewById(R.id.rvContent)
                rvContent.layoutManager = LinearLayoutManager(view.context)
                // The nested adapter is stored in the shared field so binding can fill it. Each
                // newly created footer holder replaces the previous adapter.
                mFooterAdapter = SearchViewAllAdapter(mFragmentControl)
                object : RecyclerView.ViewHolder(view) {}
            }
            else -> {
                val binding = SearchPeopleItemBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)

                return PeopleResultsItemViewHolder(binding, this)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        when (type) {
            2002 -> {
                (holder as SearchResultCountViewHolder).apply {
                    setText(Edmodo.getQuantityString(R.plurals.search_total_count, mTotalCount,
                            mTotalCount))
                    showFilter(true)
                }
            }
            2004 -> {
                // The people tab title shows when there are results; otherwise the no-result title
                // shows.
                if (mTotalCount > 0) {
                    (holder as SearchResultTitleViewHolder).setText(R.string.search_tab_people)
                } else {
                    (holder as SearchResultTitleViewHolder).setText(R.string.search_title_no_result)
                }
            }
            // Uses safe casts, so a row whose item is not a UserSearchResult is bound with null.
            TYPE_NORMAL -> {
                (holder as? PeopleResultsItemViewHolder)?.setResult(getItem(position)
                        as? UserSearchResult)
            }
            2005 -> {
                (holder as SearchResultAllViewHolder).setText(Edmodo.getStringById(R.string.view_all_result_for_people))
            }
            2007 -> {
                // The footer's data is the list passed to addFooterItem in setTotalCount. Only
                // SearchPageTitle entries are kept.
                val footerPosition = getFooterPositionByType(type)
                val item = getRealItem(footerPosition)
                if (item is List<*> && mFooterAdapter != null) {
                    val data: List<SearchPageTitle> = item.filterIsInstance<SearchPageTitle>()
                    mFooterAdapter?.setList(data)
                }
                val rvContent: RecyclerView = holder.itemView.findViewById(R.id.rvContent)
                // The adapter is set on every bind, even when no list data was found.
                rvContent.adapter = mFooterAdapter
            }
        }
    }

    /**
     * Rebuilds the header and footer set from the count. A count of zero or less adds the
     * no-results header, adds a footer of the other pages the fragment control has, and removes
     * the title. A positive count does the reverse. For example, a count of 0 with two other pages
     * present gives a footer list of those two titles.
     */
    override fun setTotalCount(totalCount: Int) {
        this.mTotalCount = totalCount

        if (totalCount <= 0) {
            addHeaderItem(2006, null)
            val searchPages: MutableList<SearchPageTitle> = ArrayList()
            for (page in SearchPages.getPagesExcept(SearchPages.PAGE_PEOPLE)) {
                if (mFragmentControl.hasPage(page)) {
                    searchPages.add(SearchPageTitle(page, mFragmentControl.getFilterTitleRes(page)))
                }
            }
            addFooterItem(2007, searchPages)
            removeHeaderItem(2004)
        } else {
            removeHeaderItem(2006)
            removeFooterItem(2007)
            addHeaderItem(2004, null)
        }

        // Redraws the count header so its text shows the new total. This relies on a 2002 header
        // already being in the list.
        notifyItemChanged(getHeaderPositionByType(2002))
    }

    /**
     * Runs on the main thread for every PeopleFollowChanged event, including those posted by
     * onConnectButtonClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataChanged(event: SubscribeEvent.PeopleFollowChanged) {
        notifyDataSetChanged()

        val filterResult = filter(object : IEdmRecyclerAdapter.DataFilter<SearchResult?> {
            override fun check(data: SearchResult?): Boolean {
                return data is UserSearchResult && data.id == event.id
            }
        })

        // Each matching item gets the event's connection status set on it in place and is then
        // passed to update with its key.
        for ((key, value) in filterResult) {
            (value as? UserSearchResult)?.connectionStatus = event.connectionStatus
            update(key, value)
        }
    }
}
