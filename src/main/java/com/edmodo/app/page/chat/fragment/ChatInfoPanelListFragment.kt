/*
 * Base of the collapsible lists on the chat info screen (members, shared files). Each list sits
 * under a ChatInfoCollapsingSectionHeader that shows the subclass's section title and, once page 1
 * has loaded, the number of items. Tapping the header folds the list away or opens it again. After
 * the first load the section starts open or folded as getShowSectionByDefault says, so a subclass
 * may decide that from the loaded items. Paging, caching and the no-data text come from
 * BasePagedFragment.
 */
package com.edmodo.app.page.chat.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.page.chat.view.ChatInfoCollapsingSectionHeader
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

abstract class ChatInfoPanelListFragment<T : Parcelable, A : BaseRecyclerAdapter<T>> :
        BasePagedFragment<Parcelable, T, A>() {

    /**
     * Set once the first page has decided whether the section starts open, so a refresh keeps
     * the state the user chose.
     */
    private var mInitialStateApplied = false

    abstract fun getSectionTitle(): String

    abstract fun getShowSectionByDefault(): Boolean

    override fun getLayoutId(): Int = R.layout.info_panel_list_fragment

    /**
     * The list itself is the normal view; the no-data view is the text under the header.
     */
    override fun getNormalViewId(): Int = R.id.recyclerView

    override fun getNoDataViewId(): Int = R.id.textviewNoData

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ChatInfoCollapsingSectionHeader>(R.id.sectionHeader)?.apply {
            setTitle(getSectionTitle())
            setListener(object : ChatInfoCollapsingSectionHeader.ChatInfoListener {
                override fun onCollapseToggled(collapsed: Boolean) {
                    view.findViewById<View>(R.id.sectionContainer)?.visibility =
                            if (collapsed) View.GONE else View.VISIBLE
                }
            })
        }
    }

    override suspend fun onLoadDataSuccess(page: Int) {
        super.onLoadDataSuccess(page)
        val header = view?.findViewById<ChatInfoCollapsingSectionHeader>(R.id.sectionHeader) ?: return
        header.setBadgeCount(adapter.listSize)
        if (!mInitialStateApplied) {
            mInitialStateApplied = true
            header.setCollapsed(!getShowSectionByDefault())
        }
    }
}
