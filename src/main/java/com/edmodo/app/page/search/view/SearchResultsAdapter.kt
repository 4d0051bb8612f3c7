/*
 * Base adapter for search result lists. It puts a title header in place at construction, can add a
 * result count header on request, and sends a Mixpanel event for clicked results. Each instance
 * registers with the event bus when it is built and stays registered until release runs. setStyle
 * stores the style and re-binds only the title header.
 */
package com.edmodo.app.page.search.view

import android.app.Activity

import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.page.search.fragment.ISearchAdapter
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

abstract class SearchResultsAdapter(@JvmField protected var mFragmentControl: IFragmentControl, protected val mActivity: Activity
        , listener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?) : BaseRecyclerAdapter<SearchResult>(listener), ISearchAdapter {
    protected lateinit var mFooterAdapter: SearchViewAllAdapter
    @JvmField
    protected var mTotalCount = 0
    @JvmField
    protected var mTitleStyle = 2

    init {
        // This is added in the constructor, so the title header exists before any caller can add
        // other headers.
        addHeaderItemDirectly(TYPE_TITLE, null)
        EventBusUtil.register(this)
    }

    fun addResultCountHeader() {
        addHeaderItem(TYPE_RESULT_COUNT, null)
    }

    protected fun sendMixpanelTrackingEvent(searchResult: SearchResult?) {
        // A null result sends no event.
        if (searchResult == null) {
            return
        }
        val resourceType = searchResult.type
        // Only user results report a user type; every other result type sends null.
        val userType = if (searchResult is UserSearchResult) {
            searchResult.userType
        } else null
        TrackMixPanel.SearchResultClicked().send(resourceType, userType)
    }

    override fun setStyle(style: Int) {
        mTitleStyle = style
        // The title's position is looked up by type on each call, so it stays correct after
        // headers are added.
        notifyItemChanged(getHeaderPositionByType(TYPE_TITLE))
    }

    override fun release() {
        EventBusUtil.unregister(this)
        super.release()
    }

    companion object {
        // For search result header items.
        const val TYPE_RESULT_COUNT = 2002
        const val TYPE_ORG_RESOURCE_SWITCH = 2003
        const val TYPE_TITLE = 2004

        // For search result footer items.
        const val TYPE_FOOTER_VIEW_ALL = 2005

        // For no result item.
        const val TYPE_NO_RESULT = 2006
        const val TYPE_VIEW_OTHER_RESULT = 2007
    }
}
