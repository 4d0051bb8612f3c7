/*
 * Shows the user's visible chat rooms as a paged list and keeps it current from three sources: a
 * local push-notification broadcast, EventBus chat-message events and token-refresh events. Each
 * page is read from the cache and from the network, and every visible room gets its first page of
 * members attached. For parents, a one-item query of the hidden section supplies the hidden-room
 * total that the adapter holds. The receiver is built once in onCreate, and both it and the
 * EventBus subscription are registered in onResume and removed in onPause, so live updates are
 * handled only while the fragment is resumed.
 */
package com.edmodo.app.page.launch.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.PlumberWebSocketClient
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.chat.HiddenChatRoomsActivity
import com.edmodo.app.page.chat.fragment.BaseChatRoomsFragment
import com.edmodo.app.page.chat.view.HiddenConversationsViewHolder
import com.edmodo.app.page.launch.navigation.view.ChatRoomsAdapter
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.PlumberServiceUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.withUI

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatRoomsFragment :
    BaseChatRoomsFragment(),
    HiddenConversationsViewHolder.HiddenConversationsViewHolderListener
{

    // Stays null until onCreate runs; onResume and onPause skip the broadcast registration while
    // it is null.
    private var mNewMessageReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mNewMessageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getBooleanExtra("event_new_message_received", false)) {
                    val chatRoomId = intent.getLongExtra("new_message_chat_room_id", -1L)
                    // A room that is not in the list, or a missing id extra that falls back to -1,
                    // gives null and so leads to a full refresh below.
                    val chatRoom = adapter.list.find { it?.id == chatRoomId }

                    // If this is new chat room in our list or we're not connected to the websocket then refresh everything.
                    // Otherwise, let the websocket event update our data.
                    if (chatRoom == null || !PlumberWebSocketClient.isConnected) {
                        refreshData()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val ctx = context
        val newMessageReceiver = mNewMessageReceiver
        // Paired with the unregister call in onPause, so the @Subscribe handlers below only
        // receive events between resume and pause.
        EventBusUtil.register(this)
        if (ctx != null && newMessageReceiver != null) {
            LocalBroadcastManager.getInstance(ctx).registerReceiver(newMessageReceiver, IntentFilter("action_receive_push_notification"))
        }
        // The page-view event is sent on every resume, not only the first time the page is shown.
        TrackAction.ActionChatMessagePageViews().send("chat_page")
    }

    override fun onPause() {
        val ctx = context
        val newMessageReceiver = mNewMessageReceiver
        EventBusUtil.unregister(this)
        if (ctx != null && newMessageReceiver != null) {
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(newMessageReceiver)
        }

        super.onPause()
    }

    // Implementation of HiddenConversationsViewHolderListener / Called (optionally) when the hidden conversations holder is clicked.
    override fun goToHiddenConversations() {
        context?.let { ctx ->
            arguments?.let {
                // The intent is started only when the fragment has an arguments bundle, and it
                // carries the includeInvisibleRoles flag.
                ActivityUtil.startActivity(ctx, HiddenChatRoomsActivity.createIntent(includeInvisibleRoles))
            }
        }
    }

    /** Override **/

    override fun showNoDataView() {
        //If hidden conversation exists, we don't want to show no data view.
        if (AppSession.isParent() && adapter.hiddenConversationCount > 0) {
            // A parent with at least one hidden room sees the normal list instead of the empty
            // state, even when no visible rooms were loaded.
            showNormalView()
        } else {
            super.showNoDataView()
        }
    }

    override fun createAdapter(): ChatRoomsAdapter = ChatRoomsAdapter(this)

    // Cache path: reads the visible rooms for the page, then looks up each room's first cached
    // member page one after another; a missing member page leaves that room's members null.
    override suspend fun getCachedPageResult(page: Int): PageResult<ChatRoom>? {
        val result = OneAPI.cache.getChatRooms(page = page, section = "visible", withInvisibleRoles = includeInvisibleRoles)
        result?.data?.filterNotNull()?.forEach { chatRoom ->
            chatRoom.members = OneAPI.cache.getChatRoomMembers(1, chatRoomId = chatRoom.id)?.data
        }

        if (AppSession.isParent()) {
            // Only the total of the hidden chat rooms is needed, so one item per page is enough.
            OneAPI.cache.getChatRooms(page = page, section = "hidden", withInvisibleRoles = includeInvisibleRoles, perPage = 1)?.let { hiddenConversations ->
                withUI {
                    // The adapter count is set inside withUI because this loader runs as a suspend
                    // function.
                    adapter.hiddenConversationCount = hiddenConversations.total
                }
            }
        }

        return result
    }

    // Network path with the same result shape as getCachedPageResult, but its requests overlap
    // instead of running one after another.
    override suspend fun getPageResult(page: Int): PageResult<ChatRoom>? {
        //The hidden chat rooms request starts before the visible chat rooms request, and the members requests for each chat room run concurrently.
        val hiddenChatRoomRequest = if (AppSession.isParent()) asyncIO { OneAPI.service.getChatRooms(page = page, section = "hidden", withInvisibleRoles = includeInvisibleRoles, perPage = 1) } else null

        val result = OneAPI.service.getChatRooms(page = page, section = "visible", withInvisibleRoles = includeInvisibleRoles)
        // map starts every member request before forEach awaits any of them, so they run together.
        // For example, three rooms put three requests in flight, and each result is still assigned
        // to its own room because it is paired with that room.
        result?.data?.filterNotNull()?.map { it to asyncIO { OneAPI.service.getChatRoomMembers(1, chatRoomId = it.id) } }?.forEach {
            it.first.members = it.second.await()?.data
        }
        // This is awaited only after the visible rooms and members, so it overlaps with them; a
        // null result leaves the previous hidden count unchanged.
        hiddenChatRoomRequest?.await()?.let { hiddenConversations ->
            withUI {
                adapter.hiddenConversationCount = hiddenConversations.total
            }
        }
        return result
    }

    override suspend fun onDataAvailable(data: List<ChatRoom>, preData: List<ChatRoom>, isCache: Boolean, page: Int) {
        // Only delegates to the base class, with page passed by name.
        super.onDataAvailable(data, preData, isCache, page = page)
    }

    // The base receives a mutable copy of data; the other arguments pass through unchanged.
    override suspend fun modifyData(data: List<ChatRoom>, preData: List<ChatRoom>, showingData: List<ChatRoom>, isCache: Boolean, page: Int): List<ChatRoom> = super.modifyData(data.toMutableList(), preData, showingData, isCache, page)

    override fun toggleConversationVisibility(adapterPosition: Int) {
        super.toggleConversationVisibility(adapterPosition)
        adapter.getItem(adapterPosition)?.let {
            // After the base toggle, the hidden count rises by one whenever that position still
            // holds an item.
            adapter.hiddenConversationCount += 1
        }
    }

    override fun getNoDataString(): String = getString(R.string.no_messages_here_yet)

    override fun getNoDataDescription(): String {
        // The empty-state tip depends on the current user type, and any type other than 2 or 3
        // gets the general tip.
        return when(AppSession.getCurrentUserType()){
            2 -> getString(R.string.no_messages_here_student_tip)
            3 -> getString(R.string.no_messages_here_parents_tip)
            else -> getString(R.string.no_messages_here_tip)
        }
    }

    override fun getNoDataCTATitle(): CharSequence = getString(R.string.no_messages_here_cta)

    override fun onNoDataCtaButtonClick(v: View) {
        val intent = Intent(context, ComposeChatRoomActivity::class.java)
        // The compose screen is launched through FragmentExtension.getFragment(this), not by the
        // fragment itself.
        ActivityUtil.startActivity(FragmentExtension.getFragment(this), intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveNewChatMessage(event: SubscribeEvent.NewChatMessage?) {
        // The handler returns early on a null event, a missing message, a room not in the list or
        // a room without a recent-messages list.
        event ?: return
        val newMessage = event.message ?: return
        val adapterList = adapter.list
        val rmChatRoomPos = adapterList.indexOfFirst { it?.id == newMessage.chatRoomId }
        if (rmChatRoomPos < 0) return
        val chatRoom = adapterList[rmChatRoomPos] ?: return
        val newMessages = chatRoom.recentMessages?.toMutableList() ?: return

        //The new message might be out of order (arrived earlier than previous messages), so inserting it directly to the head is not ideal.
        PlumberServiceUtil.convertToChatMessage(newMessage)?.let {
            // The new message counts if the room has no messages yet or if it is newer than the
            // room's current first message; older, late arrivals are dropped and nothing in the list changes.
            val previousMessage = newMessages.firstOrNull()
            if (previousMessage == null || PlumberServiceUtil.isMessageNewerThanPrevious(it, previousMessage)) {
                newMessages.add(0, it)
                chatRoom.unreadMessageCount++
                chatRoom.recentMessages = newMessages

                // Only move the chat room to the front if it's not already there.
                if (rmChatRoomPos != 0) {
                    // Remove from adapter list first and add it back at 0
                    adapterList.removeAt(rmChatRoomPos)
                    // For example, a room at position 3 is removed and put back at 0, which moves
                    // the rooms at positions 0 to 2 down by one.
                    adapterList.add(0, chatRoom)
                }
                // The whole data set is refreshed because both a room's content and the list order
                // may have changed.
                adapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneApiTokenRefreshed(event: SubscribeEvent.OneApiTokenRefreshed) {
        // While the fragment is resumed, it refreshes at once; otherwise it only records in
        // needToRefresh that a refresh is due.
        if (isResumed) {
            refreshData()
        } else {
            needToRefresh = true
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(includeInvisibleRoles: Boolean): ChatRoomsFragment {
            // The flag is stored in the arguments bundle under the key with_invisible_roles.
            return ChatRoomsFragment().applyArguments {
                putBoolean("with_invisible_roles", includeInvisibleRoles)
            }
        }
    }

}
