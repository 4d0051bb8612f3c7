/*
 * Adapter for search results of one page type. It builds holders for header and footer view types
 * 2002, 2004, 2005, 2006 and 2007, and a PageResultViewHolder for body rows. setTotalCount
 * switches the layout: with no results it shows the 2006 header and a 2007 footer listing other
 * pages, otherwise it shows the 2004 title header. The 2007 footer's nested adapter is created in
 * onCreateItemViewHolder and filled in onBindItemViewHolder, so creation must come before binding.
 * Follow-change events from the event bus update matching PageResult items in place and refresh
 * their rows.
 */
package com.edmodo.app.page.search.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchFooterViewAllBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderNoResultsSugestionBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderTitleBinding
import com.edmodo.androidlibrary.databinding.SearchPageResultItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.search.PageResult
import com.edmodo.app.page.search.data.SearchPageTitle
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PageResultsAdapter(
    selector: IFragmentControl, activity: Activity, listener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?
) : SearchResultsAdapter(selector, activity, listener) {

    /**
     * Any view type not listed here is treated as a body row and gets a PageResultViewHolder.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            2002 -> {
                val binding = SearchHeaderResultCountBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // The count header's filter callback passes its argument straight to
                // mFragmentControl.showFilter.
                SearchResultCountViewHolder(binding) { mFragmentControl.showFilter(it) }
            }
            2004 -> {
                val binding = SearchHeaderTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SearchResultTitleViewHolder(binding, R.string.filter_type_page)
            }
            2006 -> {
                val binding = SearchHeaderNoResultsSugestionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SearchResultNormalViewHolder(binding)
            }
            2005 -> {
                val binding = SearchFooterViewAllBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SearchResultAllViewHolder(binding, SearchPages.PAGE_PAGE, mFragmentControl)
            }
            2007 -> {
                val view = ViewUtil.inflateView(R.layout.search_footer_view_other_result, parent)
                val vRecycler = view.findViewById<RecyclerView>(R.id.rvContent)
                vRecycler.layoutManager = LinearLayoutManager(view.context)
                // A new footer adapter replaces mFooterAdapter each time a 2007 holder is created,
                // and the 2007 bind branch relies on it having been set here.
                mFooterAdapter = SearchViewAllAdapter(mFragmentControl)
                // A plain holder is enough because the footer's content lives in the nested
                // rvContent list, which is bound in onBindItemViewHolder.
                object : RecyclerView.ViewHolder(view) {}
            }
            else -> {
                val binding = SearchPageResultItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PageResultViewHolder(binding)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            // The no-results suggestion header has no data to bind.
            2006 -> {
            }
            2002 -> {
                (holder as SearchResultCountViewHolder).apply {
                    // mTotalCount both picks the plural form and fills the number, so a count of 1
                    // and a count of 5 use different strings.
                    setText(Edmodo.getQuantityString(
                        R.plurals.search_total_count, mTotalCount, mTotalCount
                    ))
                    // The filter control in the count header is hidden on every bind.
                    showFilter(false)
                }
            }

            2004 -> if (mTotalCount > 0) {
                (holder as SearchResultTitleViewHolder).setText(R.string.search_tab_page)
            } else {
                (holder as SearchResultTitleViewHolder).setText(R.string.search_title_no_result)
            }
            2005 -> {
                (holder as SearchResultAllViewHolder).setText(Edmodo.getStringById(R.string.view_all_result_for_pages))
            }

            2007 -> {
                // The footer's list is stored as the payload of the 2007 footer item. If the
                // payload is not a List, the cast gives null and the footer adapter keeps whatever
                // list it already had.
                val list = getRealItem(getFooterPositionByType(viewType)) as? List<*>
                list?.filterIsInstance<SearchPageTitle>()?.run {
                    // 筛选出实际为SearchPageTitle类型的元素，交给底部适配器
                    mFooterAdapter?.setList(this)
                }

                val rvContent = holder.itemView.findViewById<RecyclerView>(R.id.rvContent)
                rvContent.adapter = mFooterAdapter //需要每次都重新绑定Item中的数据
            }
            else -> {
                // Body items that are not PageResult leave the holder unbound.
                val item = getItem(position)
                if (item is PageResult) {
                    (holder as PageResultViewHolder).setData(item)
                }
            }
        }
    }

    /**
     * A count of zero or less adds the 2006 header and the 2007 footer and removes the 2004 title.
     * A positive count does the reverse. Either way the count header is refreshed.
     */
    override fun setTotalCount(count: Int) {
        mTotalCount = count

        if (count <= 0) {
            addHeaderItem(2006, null)
            // Every page except PAGE_PAGE that mFragmentControl reports through hasPage is kept.
            // Each one is paired with its filter title resource for the footer list.
            addFooterItem(2007, SearchPages.getPagesExcept(SearchPages.PAGE_PAGE)
                .filter { mFragmentControl.hasPage(it) }
                .map {
                    SearchPageTitle(it, mFragmentControl.getFilterTitleRes(it))
                })

            removeHeaderItem(2004)
        } else {
            removeHeaderItem(2006)
            removeFooterItem(2007)

            addHeaderItem(2004, null)
        }

        //refresh the result count header
        notifyItemChanged(getHeaderPositionByType(2002))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowChange(event: SubscribeEvent.PublishFollowChanged) {
        // The whole result list is scanned, so every PageResult with the event's id is updated,
        // not just the first. The list index i is converted to an adapter position with
        // getBodyPosition, because headers come before the body rows.
        val eventId = event.id
        //需要获取所有结果的list
        val list = this.list
        for (i in list.indices) {
            val result = list[i]
            if (result is PageResult && eventId == result.id) {
                result.setFollowing(event.follow)
                notifyItemChanged(getBodyPosition(i))
            }
        }
    }
}
