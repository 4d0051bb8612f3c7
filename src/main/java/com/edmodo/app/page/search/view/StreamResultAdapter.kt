/*
 * Adapts the stream message list for a search result page by wrapping the message rows inherited
 * from StreamAdapter with search-only header rows (title, result count, no-result suggestion,
 * hashtag card) and footer rows (view all, other result pages). Each extra row is registered by a
 * type constant, and onCreateItemViewHolder and onBindItemViewHolder both dispatch on the type
 * found at a position. setTotalCount switches between the with-results layout and the no-result
 * layout. Both the title and the count header read mTotalCount, so they show real values only
 * after that call. The nested list of other pages uses mFooterAdapter, which is created with its
 * holder and filled at bind time.
 */
package com.edmodo.app.page.search.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchFooterViewAllBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderNoResultsSugestionBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderTitleBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.app.page.search.data.SearchPageTitle
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.page.search.fragment.ISearchAdapter
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.page.stream.hashtag.HashtagDetailCardViewHolder
import com.edmodo.app.page.stream.list.StreamAdapter
import com.edmodo.app.page.stream.views.BaseMessageViewHolder
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class StreamResultAdapter(
    private val mFragmentControl: IFragmentControl,
    listener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?,
    callback: MessageCallback?
) :
    StreamAdapter(listener, callback), ISearchAdapter {

    /**
     * Total number of hits, set only by setTotalCount; while it is still zero the title binds the
     * no-result text.
     */
    private var mTotalCount = 0
    private var mTitleStyle: Int = 2

    /**
     * Adapter for the nested list of other search pages; it stays null until a
     * TYPE_VIEW_OTHER_RESULT holder is first created.
     */
    private var mFooterAdapter: SearchViewAllAdapter? = null

    /**
     * Item view type ids for the search-only header and footer rows; any type not listed here is
     * bound as a message row.
     */
    companion object {
        const val TYPE_VIEW_ALL = 2125
        const val TYPE_RESULT_COUNT = 2126
        const val TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE = 2127
        const val TYPE_TITLE = 2128
        const val TYPE_NO_RESULT = 2129
        const val TYPE_VIEW_OTHER_RESULT = 2130
    }

    /**
     * The title header is present from construction. setTotalCount removes it when there are no
     * hits and adds it back otherwise.
     */
    init {
        addHeaderItem(TYPE_TITLE, null)
    }

    /**
     * Optional header that shows the hit count with a filter button; its text comes from
     * mTotalCount.
     */
    fun addResultCountHeader() {
        addHeaderItem(TYPE_RESULT_COUNT, null)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_VIEW_ALL -> {
                val binding : SearchFooterViewAllBinding = SearchFooterViewAllBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Returns at once, so this holder, like the other early returns, skips the keyword
                // rule and tag steps at the end of the method.
                return SearchResultAllViewHolder(binding, SearchPages.PAGE_POST, mFragmentControl)
            }
            TYPE_RESULT_COUNT -> {
                val binding : SearchHeaderResultCountBinding = SearchHeaderResultCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Tapping the count header opens the filter UI through the fragment control and
                // passes it the tapped view.
                val listener = View.OnClickListener {
                    mFragmentControl.showFilter(it)
                }
                vh = SearchResultCountViewHolder(binding, listener)
            }
            TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE -> {
                val view = ViewUtil.inflateView(R.layout.search_message_hashtag_detail, parent)
                vh = HashtagDetailCardViewHolder(
                    view,
                    mHashtagDetailCardViewListener
                )
            }
            TYPE_TITLE -> {
                val binding : SearchHeaderTitleBinding = SearchHeaderTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SearchResultTitleViewHolder(binding, R.string.filter_type_messages)
            }
            TYPE_NO_RESULT -> {
                val binding : SearchHeaderNoResultsSugestionBinding = SearchHeaderNoResultsSugestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SearchResultNormalViewHolder(binding)
            }
            TYPE_VIEW_OTHER_RESULT -> {
                val view = ViewUtil.inflateView(R.layout.search_footer_view_other_result, parent)
                // Only the layout manager is set here; the inner adapter is attached each time the
                // row is bound.
                val recyclerView = view.findViewById<RecyclerView>(R.id.rvContent)
                recyclerView.layoutManager = LinearLayoutManager(view.context)
                // Each creation replaces the field, so mFooterAdapter always refers to the adapter
                // made for the most recently created holder of this type.
                mFooterAdapter = SearchViewAllAdapter(mFragmentControl)
                return OtherResultViewHolder(view)
            }
            else -> {
                // Every other view type, meaning ordinary message rows, gets the search result
                // layout.
                val view = ViewUtil.inflateView(R.layout.search_stream_results_item, parent)
                vh = StreamResultViewHolder(view, mCallback, mViewStatus)
            }
        }
        // Only message holders receive the keyword rule, which StreamResultBody adds to its body
        // text view.
        if (vh is BaseMessageViewHolder) {
            vh.setKeywordRule(mKeywordRule as LinkifiedRule?)
        }
        // Tags the row's root view with the stream source that the callback reports, but only when
        // a callback exists.
        if (mCallback != null) {
            vh.itemView.tag = mCallback.getStreamFrom()
        }
        return vh
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_VIEW_ALL -> {
                val holder = holder as SearchResultAllViewHolder
                holder.setText(Edmodo.getStringById(R.string.view_all_result_for_posts))
            }
            TYPE_RESULT_COUNT -> {
                val holder = holder as SearchResultCountViewHolder
                // The count is passed both as the plural quantity and as the format argument. For
                // example, 1 selects the singular form and 5 the plural form, each showing its
                // number.
                holder.setText(
                    Edmodo.getQuantityString(
                        R.plurals.search_total_count,
                        mTotalCount,
                        mTotalCount
                    )
                )
                holder.showFilter(true)
            }
            TYPE_VIEW_OTHER_RESULT -> {
                // The footer's data is the page list built in setTotalCount. It is fetched by the
                // footer's own position, and filterIsInstance drops any entry that is not a
                // SearchPageTitle.
                val pageList = getRealItem(getFooterPositionByType(TYPE_VIEW_OTHER_RESULT))
                if (pageList is List<*> && mFooterAdapter != null) {
                    val resultList = pageList.filterIsInstance<SearchPageTitle>()
                    mFooterAdapter?.setList(resultList)
                }
                val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.rvContent)
                // The adapter is attached on every bind, even when the data step above was
                // skipped.
                recyclerView.adapter = mFooterAdapter
            }
            TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE -> {
                // The safe cast binds null to the card when the item is missing or is not a Topic.
                val hashtag = getRealItem(position) as? Topic
                (holder as HashtagDetailCardViewHolder).setData(hashtag)
            }
            TYPE_NO_RESULT -> {
            }
            // A count of zero or below counts as no result, so the title then shows the no-result
            // text.
            TYPE_TITLE -> if (mTotalCount > 0) {
                (holder as SearchResultTitleViewHolder).setText(R.string.search_tab_posts)
            } else {
                (holder as SearchResultTitleViewHolder).setText(R.string.search_title_no_result)
            }

            else -> {
                // A row whose item is not a StreamMessage, or whose holder is a different type, is
                // left unbound.
                val streamMessage: StreamMessage? = getItem(position) as? StreamMessage
                if (streamMessage != null && holder is StreamResultViewHolder) {
                    holder.setItem(streamMessage.item)
                }
            }
        }
    }

    /**
     * With a count of 0 this adds the no-result header, adds a footer listing every other search
     * page the fragment control hosts (each paired with its filter title), and removes the title.
     * With a count of 12 these steps are reversed and the title is added back.
     */
    override fun setTotalCount(count: Int) {
        mTotalCount = count
        if (count <= 0) {
            addHeaderItem(TYPE_NO_RESULT, null)
            val footer = SearchPages.getPagesExcept(SearchPages.PAGE_POST)
                .filter { mFragmentControl.hasPage(it) }
                .map { SearchPageTitle(it, mFragmentControl.getFilterTitleRes(it)) }
            addFooterItem(TYPE_VIEW_OTHER_RESULT, footer)
            removeHeaderItem(TYPE_TITLE)
        } else {
            removeHeaderItem(TYPE_NO_RESULT)
            removeFooterItem(TYPE_VIEW_OTHER_RESULT)
            addHeaderItem(TYPE_TITLE, null)
        }
        // Rebinds the count header so its text picks up the new mTotalCount.
        notifyItemChanged(getHeaderPositionByType(TYPE_RESULT_COUNT))
    }

    /**
     * Records the style, then rebinds the title row.
     */
    override fun setStyle(style: Int) {
        mTitleStyle = style
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE))
    }

    fun showHashtagDetailCardOnSearchResultPage(
        hashtag: Topic?,
        listener: HashtagDetailCardViewHolder.HashtagDetailCardViewListener?
    ) {
        // The listener must be stored before the header is added, because the card holder reads
        // mHashtagDetailCardViewListener when it is created.
        mHashtagDetailCardViewListener = listener
        addHeaderItem(TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE, hashtag)
    }

    /**
     * Removes only the card header; the listener field keeps its last value.
     */
    fun hideHashtagDetailCardOnSearchResultPage() {
        removeHeaderItem(TYPE_HASHTAG_DETAIL_ON_SEARCH_RESULT_PAGE)
    }
}
