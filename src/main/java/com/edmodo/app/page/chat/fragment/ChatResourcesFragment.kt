/*
 * Lists the files shared in one chat room as a section of the chat info panel, shown by default.
 * onCreate takes the room id from the creation arguments, and the base list fragment asks
 * getPageResult for pages to fill the adapter.
 */
package com.edmodo.app.page.chat.fragment

import android.os.Bundle

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatResource
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.chat.view.ChatResourcesAdapter
import com.edmodo.library.core.kotlin.applyArguments

class ChatResourcesFragment : ChatInfoPanelListFragment<ChatResource, ChatResourcesAdapter>() {
    private var mChatRoomId: Long = 0

    override fun createAdapter(): ChatResourcesAdapter {
        return ChatResourcesAdapter()
    }

    /**
     * Only page 1 is fetched, and any later page returns null. A network error yields an empty
     * result instead of throwing.
     */
    override suspend fun getPageResult(page: Int): PageResult<ChatResource>? = try {
        if (page == 1) {
            OneAPI.service.getChatResources(mChatRoomId, page)
        } else null
    } catch (e: NetworkError) {
        PageResult(listOf(), 0, 1)
    }

    override fun getNoDataString(): String = getString(R.string.no_shared_files)

    override fun getSectionTitle(): String = getString(R.string.title_shared_files)

    override fun getShowSectionByDefault(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, the id is 0, and that 0 is still sent as the
        // room id.
        mChatRoomId = arguments?.getLong("chat_room_id") ?: 0
    }

    companion object {
        @JvmStatic
        fun newInstance(chatRoomId: Long) = ChatResourcesFragment().applyArguments {
            putLong("chat_room_id", chatRoomId)
        }
    }
}
