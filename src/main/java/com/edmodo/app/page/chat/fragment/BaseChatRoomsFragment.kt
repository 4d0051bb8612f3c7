/*
 * Base for paged chat room lists: it reads an invisible-roles flag from the arguments, makes rows
 * swipeable and reloads the list each time the screen resumes, except on the first resume after a
 * fresh creation. Swiping a row flips that room's visibility on the server. Only after the server
 * accepts does the row leave the adapter and the cached chat_rooms responses get cleared. Every
 * refresh also posts an event so message counts elsewhere are recounted.
 */
package com.edmodo.app.page.chat.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.chat.view.ChatRoomItemTouchHelperCallback
import com.edmodo.app.page.chat.view.ChatRoomViewHolder
import com.edmodo.app.page.launch.navigation.view.ChatRoomsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.cache.CacheHelper
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.ChatRoomsService

/**
 * Argument key read in onCreate; missing arguments or a missing key leave the flag false.
 */
private const val EXTRA_WITH_INVISIBLE_ROLES = "with_invisible_roles"

abstract class BaseChatRoomsFragment :
        BasePagedFragment<Parcelable, ChatRoom, ChatRoomsAdapter>(),
        ChatRoomViewHolder.ChatRoomViewHolderListener, ChatRoomItemTouchHelperCallback.ChatRoomSwipeListener {

    /**
     * Public to read, but only this class and subclasses can change it after onCreate sets it.
     */
    var includeInvisibleRoles: Boolean = false
        protected set

    /**
     * True only between a fresh onViewCreated and the first onResume, so the initial load is not
     * followed by a second refresh.
     */
    private var isFirstLoading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        includeInvisibleRoles = arguments?.getBoolean(EXTRA_WITH_INVISIBLE_ROLES) ?: false
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_rooms_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enables swiping items in the list.
        val touchHelper = ItemTouchHelper(ChatRoomItemTouchHelperCallback(this))
        // The callback reports swipes back through onSwiped with the row's adapter position.
        touchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))

        // After recreation from saved state the flag stays false, so the first onResume refreshes.
        if (savedInstanceState == null) {
            isFirstLoading = true
        }
    }

    override fun onResume() {
        super.onResume()

        if (isFirstLoading) {
            // This fragment loads data when first launched, so we don't want it to also refresh in onResume.
            isFirstLoading = false
        } else {
            // Runs on every later resume, for example on returning from the ChatActivity opened by
            // onSelectChatRoom.
            refreshData()
        }
    }

    override fun onSelectChatRoom(chatRoom: ChatRoom?) {
        ActivityUtil.startActivity(this, ChatActivity.createIntent(chatRoom))
    }

    override fun onSwiped(position: Int) {
        toggleConversationVisibility(position)
    }

    override fun refreshData() {
        super.refreshData()
        // Posted after the base refresh, so listeners recount messages whenever this list reloads.
        EventBusUtil.post(SubscribeEvent.MessageCountChanged())
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(
                context,
                1
        )
    }

    /**
     * A position with no item does nothing. The requested status is the opposite of the current
     * one: a visible room is sent "hidden" and a hidden room is sent "visible".
     */
    open fun toggleConversationVisibility(adapterPosition: Int) {
        adapter.getItem(adapterPosition)?.let { chatRoom ->
            launchUI {
                // Asynchronously update server
                try {
                    // The service call runs on the IO context; the rest of the block continues on
                    // the UI side once it returns.
                    withIO {
                        (OneAPI.service as ChatRoomsService)
                                .updateChatRoom(chatRoom.id,
                                        visibility = if (chatRoom.isVisible) "hidden" else "visible")
                    }
                } catch (e: NetworkError) {
                    // Rebinding the row puts the swiped item back in place, and the early return
                    // keeps it in the list.
                    adapter.notifyItemChanged(adapterPosition)
                    NetworkErrorHandler.showToast(e)
                    return@launchUI
                }

                try {
                    // Update immediately when succeeding as well
                    adapter.remove(chatRoom)

                    // Drops cached chat_rooms responses so the next load cannot bring back the
                    // removed room.
                    CacheHelper.clearNetworkCacheByGroup("chat_rooms")

                    // When the last room is removed, the empty view replaces the list.
                    if (adapter.listSize == 0) {
                        showNoDataView()
                    }
                } catch (e: NetworkError) {
                    adapter.notifyItemChanged(adapterPosition)
                    NetworkErrorHandler.showToast(e)
                }
            }
        }
    }
}
