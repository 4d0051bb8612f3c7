/*
 * Builds the search results list for resources: result rows plus optional headers and footers,
 * each picked by a numeric view type from 2002 to 2007. setTotalCount decides which headers and
 * footers appear from the result count. When there are no results, it adds a suggestion header and
 * a footer that lists the other search pages. onCreateItemViewHolder inflates each kind and wires
 * its callbacks to mFragmentControl, and onBindItemViewHolder fills it in. An EventBus handler
 * marks saved resources in place.
 */
package com.edmodo.app.page.search.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchFooterViewAllBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderNoResultsSugestionBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderOrgSwitchBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderTitleBinding
import com.edmodo.androidlibrary.databinding.SearchResourceItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.ab.ABTestUtils
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.search.ResourceResult
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.page.search.data.SearchPageTitle
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  Resource Results Adapter
 */
class ResourceResultsAdapter(
    selector: IFragmentControl,
    activity: Activity,
    listener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?
):SearchResultsAdapter(selector,activity,listener) {

    /**
     * add org/resource header, only if the user a part of enterprise and discover isPrivate is set
     */
    fun addOrgResourceSwitchHeader(){
        // The switch header is added only when both conditions hold, and the caller chooses when
        // to call this.
        if (!AppSession.enterpriseAccountName.isNullOrEmpty() && AppSession.isPrivateDiscover){
            addHeaderItem(2003,null)
        }
    }
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header and footer kinds use fixed view types from 2002 to 2007, and every other type
        // falls through to a plain resource row.
        return when (viewType) {
            // result count header
            2002 -> {
                SearchResultCountViewHolder(SearchHeaderResultCountBinding.inflate(LayoutInflater.from(parent.context),parent,false)){
                    // The count header's filter action goes straight to the fragment control.
                    mFragmentControl.showFilter(it)
                }
            }
            // org resource switch header
            2003 -> {
                // The switch starts checked according to the fragment's current org-only setting,
                // and each toggle reports the new state back through onlyShowOrgResource.
                SearchResultOrgSwitchViewHolder(
                    SearchHeaderOrgSwitchBinding.inflate(LayoutInflater.from(parent.context),parent,false),
                    mFragmentControl.isOnlyShowOrgResource
                ) { _, isChecked ->
                    mFragmentControl.onlyShowOrgResource(isChecked)
                }
            }
            // title header
            2004 -> {
                SearchResultTitleViewHolder(
                    SearchHeaderTitleBinding.inflate(LayoutInflater.from(parent.context),parent,false),
                    R.string.filter_type_people
                )
            }
            // view all footer
            2005 -> {
                SearchResultAllViewHolder(
                    SearchFooterViewAllBinding.inflate(LayoutInflater.from(parent.context),parent,false),
                    SearchPages.PAGE_RESOURCES, mFragmentControl
                )
            }

            // no result suggestion header
            2006 -> {
                SearchResultNormalViewHolder(
                    SearchHeaderNoResultsSugestionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                )
            }
            // other results footer
            2007 -> {
                // Only the nested RecyclerView is built here; a new SearchViewAllAdapter is stored
                // in mFooterAdapter, and its list is filled later at bind time.
                val layout = ViewUtil.inflateView(R.layout.search_footer_view_other_result, parent)
                val rvAll: RecyclerView = layout.findViewById(R.id.rvContent)
                val context: Context = layout.getContext()
                rvAll.layoutManager = LinearLayoutManager(context)
                mFooterAdapter = SearchViewAllAdapter(mFragmentControl)
                object : RecyclerView.ViewHolder(layout) {}
            }
            else -> {
                ResourceResultsViewHolder(SearchResourceItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            2002 -> {
                (holder as SearchResultCountViewHolder).setText(Edmodo.getQuantityString(R.plurals.search_total_count,mTotalCount, mTotalCount))
                // When only org resources are shown, the filter is always visible; otherwise the
                // A/B test flag decides.
                if (mFragmentControl.isOnlyShowOrgResource){
                    (holder).showFilter(true)
                }else (holder).showFilter(ABTestUtils.isSearchFilterEnable())
            }
            // The switch header needs no binding because its checked state and listener were set
            // when it was created.
            2003 -> {

            }
            2004 -> {
                // With a positive count this shows the resources title, and otherwise the
                // no-result title.
                if (mTotalCount >0 )(holder as SearchResultTitleViewHolder).setText(R.string.search_tab_resource) else (holder as SearchResultTitleViewHolder).setText(R.string.search_title_no_result)
            }
            2005 -> {
                (holder as SearchResultAllViewHolder).setText(Edmodo.getStringById(R.string.view_all_result_for_resources))
            }

            2006 -> {

            }
            2007 -> {
                // The payload for this footer is the list that setTotalCount passed to
                // addFooterItem. It is found again through the footer's position, and any element
                // that is not a SearchPageTitle is dropped.
                val position : Int = getFooterPositionByType(viewType)
                val payload: Any? = getRealItem(position)
                if (payload is List<*>){
                    val lists = payload
                        .filterIsInstance<SearchPageTitle>()
                    mFooterAdapter?.setList(lists)
                }
                val contentView: RecyclerView = holder.itemView
                    .findViewById(R.id.rvContent)
                // The footer adapter is attached again on every bind, so the nested list always
                // shows the latest page titles.
                contentView.adapter = mFooterAdapter
            }
            else -> {
                val item: SearchResult? = getItem(position)
                val result: ResourceResult
                // Items that are not a ResourceResult leave the row unbound.
                if (item is ResourceResult) {
                    result = item
                    (holder as ResourceResultsViewHolder).setData(result)
                }
            }
        }
    }


    override fun setTotalCount(count: Int) {
        mTotalCount = count
        // For example, a count of 0 adds the suggestion header and the footer listing the other
        // pages, and removes the title header. A count of 5 removes both and restores the title.
        if (count <= 0){
            addHeaderItem(2006,null)
            val list = mutableListOf<SearchPageTitle>()
            SearchPages.getPagesExcept(SearchPages.PAGE_RESOURCES).forEach {
                // add page
                if (mFragmentControl.hasPage(it)){
                    list.add(
                        SearchPageTitle(it, mFragmentControl.getFilterTitleRes(it))
                    )
                }

            }
            addFooterItem(2007,list)
            removeHeaderItem(2004)
        }else{
            removeHeaderItem(2006)
            removeFooterItem(2007)
            addHeaderItem(2004,null)
        }
        // The count header is refreshed on every call so its text and filter visibility pick up
        // the new mTotalCount.
        notifyItemChanged(getHeaderPositionByType(2002))
    }

    /**
     * Runs on the main thread, so the list can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResourceSaved(event: SubscribeEvent.ResourceSaved) {
        // Gathers every resource result whose id matches the saved resource. The result maps each
        // entry's key to its item, and update uses that key.
        val resources = filter(IEdmRecyclerAdapter.DataFilter<SearchResult> { t ->
            t is ResourceResult && t.id == event.resourceId
        })

        for (data in resources.entries) {
            ((data.value as? ResourceResult)?.apply {
                isSavedLibrary = true
            })
            update(data.key, data.value)
        }
    }
}
