/*
 * Builds and binds the rows of the group search results list, using the header and footer handling
 * of SearchResultsAdapter. onCreateItemViewHolder turns each view-type code into a binding and
 * holder, and onBindItemViewHolder fills that holder. Plain result rows go to the else branch.
 * setTotalCount decides which headers and footers exist: with no results it swaps the title header
 * for a suggestion header and adds a footer that lists the fragment's other search pages, and that
 * footer row passes the list to its nested RecyclerView. An event handler keeps the member types
 * on screen in step with changes made elsewhere.
 */
package com.edmodo.app.page.search.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchFooterViewAllBinding
import com.edmodo.androidlibrary.databinding.SearchGroupV2ResultItemBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderNoResultsSugestionBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderTitleBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.search.GroupV2SearchResult
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.page.search.data.SearchPageTitle
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.adapter.IEdmRecyclerAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索结果的 Adapter，适用于 group search
 */
class GroupV2ResultsAdapter(mFragmentControl: IFragmentControl,
                            mActivity: Activity, listener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?
) : SearchResultsAdapter(mFragmentControl, mActivity, listener){


    /**
     * Any view type not listed here, including the 2001 used by result items, gets a group result
     * row.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){

            2004 -> {
                val binding = SearchHeaderTitleBinding.inflate(LayoutInflater.from(parent.context), parent,false)
                return SearchResultTitleViewHolder(binding, R.string.groups)
            }

            2006 -> {
                val binding = SearchHeaderNoResultsSugestionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                return SearchResultNormalViewHolder(binding)
            }

            2002 -> {
                val binding = SearchHeaderResultCountBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                // The count header's click listener passes the tapped view to the fragment through
                // showFilter.
                return SearchResultCountViewHolder(binding, View.OnClickListener { v: View -> mFragmentControl.showFilter(v) })
            }

            2005 -> {
                val binding = SearchFooterViewAllBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                return SearchResultAllViewHolder(binding,SearchPages.PAGE_GROUP_V2,mFragmentControl)
            }

            2007 -> {
                val view = parent.inflate(R.layout.search_footer_view_other_result)
                val rvContent: RecyclerView = view.findViewById(R.id.rvContent)
                rvContent.layoutManager = LinearLayoutManager(view.context)
                // A new footer adapter is made for every 2007 holder and replaces the stored one.
                // The holder is anonymous because binding only looks up rvContent inside it.
                mFooterAdapter = SearchViewAllAdapter(mFragmentControl)
                return object : RecyclerView.ViewHolder(view){}
            }
            else ->{
                val binding = SearchGroupV2ResultItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
                return GroupV2ResultViewHolder(binding)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(val viewType = getItemViewType(position)){
            // The safe cast keeps a holder of another type from throwing. The row data is null
            // when the item at this position is not a GroupV2SearchResult.
            TYPE_NORMAL -> {
                (getItem(position) as? GroupV2SearchResult)
                        .let {
                            (holder as? GroupV2ResultViewHolder)?.setData(it)
                        }
            }

            2004 -> {
                if (mTotalCount > 0) {
                    (holder as SearchResultTitleViewHolder).setText(R.string.search_tab_group)
                } else {
                    (holder as SearchResultTitleViewHolder).setText(R.string.search_title_no_result)
                }
            }

            2002 -> {
                (holder as SearchResultCountViewHolder).let {
                    // mTotalCount both picks the plural form and supplies the number shown.
                    it.setText(Edmodo.getQuantityString(R.plurals.search_total_count, mTotalCount, mTotalCount))
                    it.showFilter(false)
                }
            }

            2005 -> {
                (holder as SearchResultAllViewHolder).setText(Edmodo.getStringById(R.string.view_all_result_for_groups))
            }

            2007 -> {
                // The footer's payload is the list stored by setTotalCount. It is typed List<*>,
                // so only its SearchPageTitle entries are passed to the footer adapter.
                val footerData = getRealItem(getFooterPositionByType(viewType))
                if (footerData is List<*> && mFooterAdapter != null) {
                    footerData.filterIsInstance<SearchPageTitle>().let { mFooterAdapter?.setList(it) }
                }
                // The adapter is attached on every bind, so a recycled holder always shows the
                // current footer adapter.
                holder.itemView.findViewById<RecyclerView>(R.id.rvContent).adapter = mFooterAdapter
            }
        }
    }

    /**
     * Runs on the main thread, which is where adapter updates have to happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupV2MemberTypeChanged(event: SubscribeEvent.GroupV2MemberTypeChanged) {
        // Matches every loaded result that belongs to the event's group. Each match gets the new
        // member type written onto it, and then its key and value are passed to update.
        filter(object : IEdmRecyclerAdapter.DataFilter<SearchResult> {
            override fun check(item: SearchResult?): Boolean =
                    item is GroupV2SearchResult && item.id == event.groupId
        })
                .entries.onEach {
                            (it.value as? GroupV2SearchResult)?.typeString = event.memberType
                            update(it.key, it.value)
                        }
    }

    /**
     * Example: a count of 0 adds the 2006 suggestion header and a 2007 footer of the other pages,
     * and drops the 2004 title. A count of 3 does the reverse. In both cases the 2002 count header
     * is refreshed last so it shows the new total.
     */
    override fun setTotalCount(count: Int) {
        mTotalCount = count
        if (count <= 0) {
            addHeaderItem(2006, null)

            val footerList = ArrayList<SearchPageTitle>()
            // every page except the group v2 page that the fragment has
            for (page in SearchPages.getPagesExcept(SearchPages.PAGE_GROUP_V2)) {
                // Pages the fragment does not host are left out, so the footer only lists pages
                // the fragment has.
                if (mFragmentControl.hasPage(page)) {
                    footerList.add(SearchPageTitle(page, mFragmentControl.getFilterTitleRes(page)))
                }
            }
            addFooterItem(2007, footerList)

            removeHeaderItem(2004)
        } else {
            removeHeaderItem(2006)
            removeFooterItem(2007)
            addHeaderItem(2004, null)
        }

        notifyItemChanged(getHeaderPositionByType(2002))
    }
}
