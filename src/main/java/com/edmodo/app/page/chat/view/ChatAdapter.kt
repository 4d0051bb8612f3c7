/*
 * Feeds a RecyclerView with chat messages, choosing a "me" or "them" layout for each message type
 * and binding each row with a bubble layout, sender type, send state, selection flag and date
 * flag. Those extras live in LongSparseArrays keyed by message id, beside the base adapter's list,
 * which is kept newest first. Every change to the list (insert by creation time, append, remove,
 * replace, server sync) is followed by a recomputation over the touched rows and their neighbours,
 * so message grouping and date headers stay consistent. updateFromServerMessages rebuilds the list
 * from a server page only when the newest local sent ids differ from it, keeping unsent messages
 * at the front.
 */
package com.edmodo.app.page.chat.view

import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.ExceptionLogUtil

class ChatAdapter(
        private val mCurrentUserId: Long,
        private val mListener: ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener
) : BaseRecyclerAdapter<ChatMessage>() {

    companion object {
        /**
         * Caps both how many sent local messages updateFromServerMessages collects and how many
         * ids minimumDifferenceExists compares.
         */
        private const val MAXIMUM_SERVER_MESSAGES_TO_COMPARE = 20

        /**
         * View types come in me/them pairs per content kind; getItemViewType picks one and
         * onCreateItemViewHolder maps it back to a holder class and layout.
         */
        private const val VIEW_TYPE_ME_TEXT = 2002
        private const val VIEW_TYPE_THEM_TEXT = 2003
        private const val VIEW_TYPE_ME_IMAGE = 2004
        private const val VIEW_TYPE_THEM_IMAGE = 2005
        private const val VIEW_TYPE_ME_FILE = 2006
        private const val VIEW_TYPE_THEM_FILE = 2007
        private const val VIEW_TYPE_ME_SHARED_POST = 2008
        private const val VIEW_TYPE_THEM_SHARED_POST = 2009

        /**
         * Lets setData pass nullable arrays straight to putAll; a null becomes a fresh empty
         * array, so the map is left empty after its clear.
         */
        private fun <T> LongSparseArray<T>?.orEmpty(): LongSparseArray<T> {
            return this ?: LongSparseArray()
        }
    }

    //Determines how each chat message should be displayed in relation to the messages above and below in the list
    val layoutMap = LongSparseArray<Int>()

    //Should the date be shown on this message?
    val showDateList = LongSparseArray<Boolean>()

    /**
     * Holds only states stored by setMessageState or setData; getMessageState falls back to 300
     * for ids missing here.
     */
    val messageStates = LongSparseArray<Int>()

    /**
     * Membership is checked with contains on every bind, so it decides the selected flag passed to
     * the holder.
     */
    val selectedMessages = ArrayList<ChatMessage>()

    /**
     * Messages by these users are drawn on the "me" side and bound with sender type 203.
     */
    private val mObservedUserIds = ArrayList<Long>()

    // Unsent messages get negative ids, counting down from -1
    val nextUnsentMessageId: Long get() = Math.min(
            list.fold(0L) { lowest, message -> Math.min(lowest, message?.id ?: 0L) },
            if (messageStates.size() > 0) messageStates.keyAt(0) else 0L
    ) - 1

    /**
     * Replaces the whole set, and null leaves it empty. Nothing is notified, so rows already shown
     * keep their view type until they are rebound.
     */
    fun setObservedUserIds(observedUserIds: List<Long>?) {
        mObservedUserIds.clear()
        if (observedUserIds != null) {
            mObservedUserIds += observedUserIds
        }
    }

    /**
     * Each view type pairs one holder class with its me or them layout, all sharing mListener. Any
     * other type, including the 404 returned for a missing item, is logged and gets an
     * UnknownTypeViewHolder instead of throwing.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_ME_TEXT -> return ChatMessageTextViewHolder(
                    ViewUtil.inflateView(ChatMessageTextViewHolder.LAYOUT_ID_ME, parent),
                    mListener
            )
            VIEW_TYPE_THEM_TEXT -> return ChatMessageTextViewHolder(
                    ViewUtil.inflateView(ChatMessageTextViewHolder.LAYOUT_ID_THEM, parent),
                    mListener
            )
            VIEW_TYPE_ME_IMAGE -> return ChatMessageImageViewHolder(
                    ViewUtil.inflateView(ChatMessageImageViewHolder.LAYOUT_ID_ME, parent),
                    mListener
            )
            VIEW_TYPE_THEM_IMAGE -> return ChatMessageImageViewHolder(
                    ViewUtil.inflateView(ChatMessageImageViewHolder.LAYOUT_ID_THEM, parent),
                    mListener
            )
            VIEW_TYPE_ME_FILE -> return ChatMessageFileViewHolder(
                    ViewUtil.inflateView(ChatMessageFileViewHolder.LAYOUT_ID_ME, parent),
                    mListener
            )
            VIEW_TYPE_THEM_FILE -> return ChatMessageFileViewHolder(
                    ViewUtil.inflateView(ChatMessageFileViewHolder.LAYOUT_ID_THEM, parent),
                    mListener
            )
            VIEW_TYPE_ME_SHARED_POST -> return ChatMessageSharedPostViewHolder(
                    ViewUtil.inflateView(ChatMessageSharedPostViewHolder.LAYOUT_ID_ME, parent),
                    mListener
            )
            VIEW_TYPE_THEM_SHARED_POST -> return ChatMessageSharedPostViewHolder(
                    ViewUtil.inflateView(ChatMessageSharedPostViewHolder.LAYOUT_ID_THEM, parent),
                    mListener
            )
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException(
                        "Unexpected Chat Message View Type: $viewType"
                ))
                return UnknownTypeViewHolder(parent)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // A null item leaves the holder unbound.
        val chatMessage = getItem(position) ?: return

        val chatMessageId = chatMessage.id

        // Layout 101 is a standalone bubble
        val layout = layoutMap.get(chatMessageId, 101)
        // Unsent messages carry 301 or 302 here; sent ones read as 300.
        val state = getMessageState(chatMessageId)
        val authorUserId = chatMessage.creatorId
        // Sender types: 201 current user, 203 observed user, 202 other user
        val senderType = when {
            authorUserId == mCurrentUserId -> 201
            isObservedUserId(authorUserId) -> 203
            else -> 202
        }

        // Only the eight chat view types are bound; an UnknownTypeViewHolder is left as created.
        // The date flag is true whenever the id has any entry in showDateList.
        when (viewType) {
            VIEW_TYPE_ME_TEXT,
            VIEW_TYPE_THEM_TEXT,
            VIEW_TYPE_ME_IMAGE,
            VIEW_TYPE_THEM_IMAGE,
            VIEW_TYPE_ME_FILE,
            VIEW_TYPE_THEM_FILE,
            VIEW_TYPE_ME_SHARED_POST,
            VIEW_TYPE_THEM_SHARED_POST -> {
                (holder as ChatMessageBaseViewHolder).setChatMessage(
                        chatMessage,
                        layout,
                        senderType,
                        state,
                        selectedMessages.contains(chatMessage),
                        showDateList.get(chatMessageId) != null
                )
            }
        }

    }

    /**
     * The side depends on isCurrentOrObservedUser, so an observed user's messages look like the
     * current user's own. Example: a type 1 message by an observed user gives VIEW_TYPE_ME_IMAGE,
     * and a type 8 message by anyone else gives VIEW_TYPE_THEM_FILE.
     */
    override fun getItemViewType(position: Int, item: ChatMessage?): Int {
        val chatMessageType = item?.type
        // A missing item or type is logged, and 404 makes onCreateItemViewHolder fall through to
        // its unknown-type holder.
        if (item == null || chatMessageType == null) {
            ExceptionLogUtil.log(NullPointerException(
                    "Can't get the ChatMessage from the list. Index: $position, size: $listSize"
            ))
            return 404
        }
        // Message type codes: 1 image, 6 shared post, 2/3/7/8 files, everything else text
        when (chatMessageType) {
            1 -> return if (isCurrentOrObservedUser(item.creatorId))
                VIEW_TYPE_ME_IMAGE
            else
                VIEW_TYPE_THEM_IMAGE

            3 -> {
                return if (isCurrentOrObservedUser(item.creatorId))
                    VIEW_TYPE_ME_FILE
                else
                    VIEW_TYPE_THEM_FILE
            }

            6 -> return if (isCurrentOrObservedUser(item.creatorId))
                VIEW_TYPE_ME_SHARED_POST
            else
                VIEW_TYPE_THEM_SHARED_POST
            0,
            4,
            5 -> return if (isCurrentOrObservedUser(item.creatorId))
                VIEW_TYPE_ME_TEXT
            else
                VIEW_TYPE_THEM_TEXT

            2,
            7,
            8 -> return if (isCurrentOrObservedUser(item.creatorId))
                VIEW_TYPE_ME_FILE
            else
                VIEW_TYPE_THEM_FILE

            else -> return if (isCurrentOrObservedUser(item.creatorId))
                VIEW_TYPE_ME_TEXT
            else
                VIEW_TYPE_THEM_TEXT
        }
    }

    // Adding without a state is not supported; use add(item, state).
    override fun add(item: ChatMessage?) {
        // Only logs; the list is not changed.
        ExceptionLogUtil.log(UnsupportedOperationException(
                "You must specify a state when adding a ChatMessage. Use add(ChatMessage item, int state) instead"
        ))
    }

    // The insert position is derived from the creation time, so an explicit index is not supported.
    override fun add(index: Int, item: ChatMessage?) {
        ExceptionLogUtil.log(UnsupportedOperationException(
                "You cannot specify an index to add an item at. Use add(ChatMessage item), and it will determine the appropriate index according to message creation timestamp."
        ))
    }

    //We will simply add the list to the end of the list. We assume that lists are only added to the end
    // of the list and not to any places in-between.
    override fun add(items: List<ChatMessage?>?) {
        // Appends after the current last item. The old last index is clamped to 0 for an empty
        // list. Recomputing starts one row before it, because the old last message may now join a
        // group. Example: 5 items plus 3 new gives previousLastIndex 4, and rows 3..7 are
        // recomputed.
        if (items == null) return

        val previousLastIndex = Math.max(list.lastIndex, 0)
        list.addAll(items.filterNotNull())
        processViewTypesDueToNewItems(previousLastIndex, items.size)
    }

    /**
     * Only logs; nothing is inserted.
     */
    override fun add(index: Int, items: List<ChatMessage?>?) {
        ExceptionLogUtil.log(UnsupportedOperationException(
                "Cannot insert a list of chatMessages into a specific position of the list. This adapter was built assuming that lists of messages would only be added to the end of the list via add(List<> list)."
        ))
    }

    /**
     * Only logs; nothing is replaced.
     */
    override fun update(index: Int, item: ChatMessage?) {
        ExceptionLogUtil.log(UnsupportedOperationException(
                "You cannot specify an index to update in the list. Use replace(ChatMessage oldItem, ChatMessage newItem, int newItemState) instead."
        ))
    }

    /**
     * Does nothing for null or absent items. The index is read before removal so notifyItemRemoved
     * points at the old row. Then the rows that became neighbours are recomputed. Example:
     * removing index 4 from 8 items leaves 7 and recomputes rows 3..5.
     */
    override fun remove(item: ChatMessage?) {
        if (item == null || !list.contains(item)) return

        val messageIndex = list.indexOf(item)
        list.remove(item)
        val chatMessageId = item.id
        layoutMap.remove(chatMessageId)
        messageStates.remove(chatMessageId)
        notifyItemRemoved(messageIndex)

        val firstUnchangedIndex = Math.max(messageIndex - 1, 0)
        val lastUnchangedIndex = Math.min(
                messageIndex + 1,
                Math.max(list.size - 1, 0)
        )
        processViewTypesForRange(firstUnchangedIndex, lastUnchangedIndex)
    }

    /**
     * Empties the list, layouts and states; selectedMessages and showDateList are left as they
     * are.
     */
    override fun clear() {
        list.clear()
        layoutMap.clear()
        messageStates.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces list, layouts, states, selection and date flags in one step, dropping null messages
     * and treating null arrays as empty. No layout recomputation runs, so layouts and date flags
     * are used exactly as passed in.
     */
    fun setData(
            messages: List<ChatMessage>?,
            layoutMap: LongSparseArray<Int>?,
            messageStates: LongSparseArray<Int>?,
            selectedMessages: List<ChatMessage>?,
            showDateList: LongSparseArray<Boolean>?
    ) {
        list.clear()
        list.addAll(messages?.filterNotNull() ?: emptyList())

        this.layoutMap.clear()
        this.layoutMap.putAll(layoutMap.orEmpty())

        this.messageStates.clear()
        this.messageStates.putAll(messageStates.orEmpty())

        this.selectedMessages.clear()
        this.selectedMessages.addAll(
                selectedMessages?.filterNotNull() ?: emptyList()
        )
        this.showDateList.clear()
        this.showDateList.putAll(showDateList.orEmpty())
        notifyDataSetChanged()
    }

    /**
     * Duplicates are rejected by equals. The item is inserted by creation time and its state is
     * stored before its neighbours are recomputed. Example: inserting at index 2 recomputes rows
     * 1..3.
     */
    fun add(item: ChatMessage?, state: Int) {
        if (item == null || list.contains(item)) return

        val indexToInsertItem = findIndexToInsertItem(item)
        list.add(indexToInsertItem, item)
        setMessageState(item, state)
        processViewTypesDueToNewItems(indexToInsertItem, 1)
    }

    /**
     * If either item is null, only the old one is removed (remove ignores null). If the old item
     * is absent, nothing happens and the new one is not added. No insert or remove notifications
     * are sent here; each processViewTypesForRange call ends in notifyDataSetChanged.
     */
    fun replaceItem(oldItem: ChatMessage?, newItem: ChatMessage?, newItemState: Int) {
        if (oldItem == null || newItem == null) {
            remove(oldItem)
            return
        }

        val indexStart = list.indexOf(oldItem)
        if (indexStart < 0) return

        // Process removing the old item from the list
        val chatMessageId = oldItem.id
        list.remove(oldItem)
        layoutMap.remove(chatMessageId)
        messageStates.remove(chatMessageId)
        // Negative or overflowing bounds are clamped inside processViewTypesForRange, so removing
        // index 0 recomputes from row 0.
        processViewTypesForRange(indexStart - 1, indexStart + 1)

        // Process adding the new item to the list
        if (!list.contains(newItem)) {
            val indexToInsertItem = findIndexToInsertItem(newItem)
            list.add(indexToInsertItem, newItem)
            setMessageState(newItem, newItemState)
            processViewTypesForRange(indexToInsertItem - 1, indexToInsertItem + 1)
        }
    }

    /**
     * Walks the current list from the newest message. It stashes unsent messages with their layout
     * and state, and collects sent messages until MAXIMUM_SERVER_MESSAGES_TO_COMPARE of them are
     * found. Those sent messages are what the server page is compared against.
     */
    fun updateFromServerMessages(serverMessages: List<ChatMessage>) {
        // Same object as the adapter's list, so the addAll calls below refill the adapter after
        // clear() empties it.
        val currentMessages = list
        val unsentMessages = ArrayList<ChatMessage>()
        val tempLayoutMap = LongSparseArray<Int>()
        val tempMessageStates = LongSparseArray<Int>()

        // Save unsent states for re-adding later
        val localSentMessages = ArrayList<ChatMessage>()
        var latestLocalId = 0L

        for (chatMessage in currentMessages.filterNotNull()) {
            val chatMessageId = chatMessage.id

            // Check for unsent messages
            if (chatMessage.isUnsentMessage) {
                unsentMessages.add(chatMessage)
                if (layoutMap.get(chatMessageId) != null) {
                    tempLayoutMap.put(chatMessageId, layoutMap.get(chatMessageId))
                }
                if (messageStates.get(chatMessageId) != null) {
                    tempMessageStates.put(chatMessageId, messageStates.get(chatMessageId))
                }
            } else {
                // Check for most recently sent message id
                localSentMessages.add(chatMessage)
                latestLocalId = Math.max(chatMessageId, latestLocalId)
            }

            if (localSentMessages.size >= MAXIMUM_SERVER_MESSAGES_TO_COMPARE) {
                break
            }
        }

        // Need to update the adapter with server messages
        if (minimumDifferenceExists(serverMessages, localSentMessages)) {
            clear()

            // Re-add unsent messages
            if (unsentMessages.isNotEmpty()) {
                currentMessages.addAll(unsentMessages)
                // Restores the saved layouts and states of the unsent messages, which clear()
                // dropped.
                layoutMap.putAll(tempLayoutMap)
                messageStates.putAll(tempMessageStates)
                notifyItemRangeInserted(0, unsentMessages.size)
            }

            if (serverMessages.isNotEmpty()) {
                currentMessages.addAll(serverMessages)
                notifyItemRangeInserted(unsentMessages.size, serverMessages.size)
                // Recomputing starts one row before the first server message, so the last unsent
                // message regroups too. Example: 2 unsent and 10 server messages recompute rows
                // 1..11.
                processViewTypesDueToNewItems(unsentMessages.size, serverMessages.size)
            }
        }
    }

    /**
     * Called with the values 300 to 302 from the states comment below. Any other value is logged.
     */
    fun setMessageState(chatMessage: ChatMessage?, state: Int) {
        if (chatMessage == null) return

        // States: 300 sent, 301 and 302 not yet sent
        when (state) {
            300 -> messageStates.remove(chatMessage.id)
            301, 302 -> messageStates.put(
                    chatMessage.id,
                    state
            )
            else -> ExceptionLogUtil.log(IllegalStateException(
                    "Unexpected ChatMessage state: " + state
            ))
        }

        // In add, this runs after the insert, so the index points at the new row.
        notifyItemChanged(list.indexOf(chatMessage))
    }

    /**
     * Rebinding the row makes onBindItemViewHolder see the message in selectedMessages and pass
     * the selected flag.
     */
    fun setItemSelected(chatMessage: ChatMessage) {
        selectedMessages.add(chatMessage)
        notifyItemChanged(list.indexOf(chatMessage))
    }


    /**
     * Rebinds only when the message really was in the selection.
     */
    fun deselectItem(chatMessage: ChatMessage) {
        val wasRemoved = selectedMessages.remove(chatMessage)
        if (wasRemoved) {
            notifyItemChanged(list.indexOf(chatMessage))
        }
    }

    /**
     * Unlike remove, this touches only the list with a single removal notification. Layouts,
     * states and neighbouring rows are not recomputed.
     */
    fun removeMessage(chatMessage: ChatMessage?) {
        if (chatMessage != null) {
            val position = list.indexOf(chatMessage)
            list.remove(chatMessage)
            notifyItemRemoved(position)
        }
    }

    /**
     * Removes from the front one at a time, so each row that was selected gets its own change
     * notification after it has left the selection.
     */
    fun deselectAll() {
        while (selectedMessages.isNotEmpty()) {
            val chatMessage = selectedMessages.removeAt(0)
            notifyItemChanged(list.indexOf(chatMessage))
        }
    }

    /**
     * Adds to the current selection instead of replacing it, dropping nulls, then refreshes every
     * row.
     */
    fun setSelectedMessages(selectedMessages: List<ChatMessage>?) {
        this.selectedMessages.addAll(selectedMessages?.filterNotNull() ?: emptyList())
        notifyDataSetChanged()
    }

    private fun getMessageState(chatMessageId: Long): Int {
        // Messages without a stored state count as sent (300)
        return messageStates.get(chatMessageId, 300)
    }

    /**
     * The list is newest first, so the new item goes before the first message whose createdAt is
     * not after its own. Equal timestamps go in front of existing ones. Example: creation times
     * [10, 8, 5] and a new 8 give index 1. A null createdAt on either side never matches.
     */
    private fun findIndexToInsertItem(item: ChatMessage): Int {
        return Math.max(
                list.indexOfFirst {
                    item.createdAt != null
                            && it?.createdAt != null
                            && item.createdAt.compareTo(it.createdAt) >= 0
                }.let { if (it < 0 && item.createdAt != null) list.size else it },
                0
        )
    }

    /**
     * Returns true if any difference exists between the first n messages in the server list and the local list, by comparing message IDs.
     */
    private fun minimumDifferenceExists(serverMessages: List<ChatMessage>, localMessages: List<ChatMessage>): Boolean {
        if (serverMessages.size > localMessages.size) {
            return true
        }

        val serverMessagesIterator = serverMessages.iterator()
        val localMessagesIterator = localMessages.iterator()
        var comparisonCount = 0

        // Test for differences in content between server and local lists
        while (comparisonCount < MAXIMUM_SERVER_MESSAGES_TO_COMPARE
                && serverMessagesIterator.hasNext()
                && localMessagesIterator.hasNext()) {
            val localId = localMessagesIterator.next().id

            // Ignore unsent messages in local list
            if (localId < 0) {
                localMessagesIterator.next()
                continue
            }

            val serverId = serverMessagesIterator.next().id
            if (localId != serverId) {
                return true
            }
            comparisonCount++
        }

        // After 20 matching ids the lists count as equal whatever follows. Below that, leftover
        // items on either side mean a difference.
        return comparisonCount < MAXIMUM_SERVER_MESSAGES_TO_COMPARE
                && (serverMessagesIterator.hasNext() || localMessagesIterator.hasNext())
    }

    /**
     * New items can change the grouping of the rows just before and after them, so the range is
     * widened by one on each side. Example: 2 items added at index 3 in a 10-item list recompute
     * rows 2..5.
     */
    private fun processViewTypesDueToNewItems(firstChangedItemIndex: Int, newItemCount: Int) {
        val firstUnchangedIndex = Math.max(firstChangedItemIndex - 1, 0)
        val lastUnchangedIndex = Math.min(
                firstChangedItemIndex + newItemCount,
                Math.max(list.size - 1, 0)
        )

        processViewTypesForRange(firstUnchangedIndex, lastUnchangedIndex)
    }

    /**
     * Recomputes the bubble layout and the date visibility of every message in the given range,
     * based on the senders of the neighbouring messages and the days between them.
     * Layouts: 101 single, 102 last of a group, 103 first of a group, 104 middle of a group.
     */
    private fun processViewTypesForRange(firstChangedItemIndex: Int, lastChangedItemIndex: Int) {
        // With no messages, all layouts and date flags are dropped.
        if (list.isEmpty()) {
            layoutMap.clear()
            showDateList.clear()
            notifyDataSetChanged()
            return
        }

        // Clamping lets callers pass neighbour bounds such as -1 or one past the end.
        val safeFirstIndex = getIndexWithinBounds(firstChangedItemIndex)
        val safeLastIndex = getIndexWithinBounds(lastChangedItemIndex)
        var chatMessage: ChatMessage?
        var nextChatMessage: ChatMessage?
        var previousChatMessage: ChatMessage? = list.getOrNull(safeFirstIndex - 1)
        var nextChatMessageSender: Long
        var chatMessageSender: Long

        for (i in safeFirstIndex..safeLastIndex) {
            nextChatMessage = list.getOrNull(i + 1)
            // -1 stands for "no next message", so the last row never continues a group. Example:
            // senders A, A, B give rows 0..2 the layouts 103, 102, 101.
            nextChatMessageSender = if (nextChatMessage == null) -1 else nextChatMessage.creatorId
            chatMessage = list[i] ?: continue
            chatMessageSender = chatMessage.creatorId

            when {
                previousChatMessage != null && previousChatMessage.creatorId == chatMessageSender ->
                    if (nextChatMessage == null || nextChatMessageSender != chatMessageSender)
                        layoutMap.put(chatMessage.id, 102)
                    else
                        layoutMap.put(chatMessage.id, 104)
                nextChatMessage == null || nextChatMessageSender != chatMessageSender ->
                    layoutMap.put(chatMessage.id, 101)
                // Reached only when there is no same-sender predecessor and the next message has
                // the same sender, which makes this row open a group.
                nextChatMessage != null && nextChatMessageSender == chatMessageSender ->
                    layoutMap.put(chatMessage.id, 103)
            }

            // Show the date when at least a day lies between the next message and this one
            if (nextChatMessage != null && DateUtil.daysBetween(
                            nextChatMessage.createdAt,
                            chatMessage.createdAt
                    ) > 0) {
                showDateList.put(chatMessage.id, true)
            } else {
                showDateList.remove(chatMessage.id)
            }

            previousChatMessage = chatMessage
        }
        // A full refresh after every range, so callers send no per-row change notifications for
        // the recomputed rows.
        notifyDataSetChanged()
    }

    /**
     * Example: -1 becomes 0, and 12 becomes 7 in an 8-item list.
     */
    private fun getIndexWithinBounds(index: Int): Int =
            Math.max(
                    0,
                    Math.min(index, list.lastIndex)
            )

    /**
     * Decides the me/them side of the view type, while onBindItemViewHolder still tells 201 from
     * 203.
     */
    private fun isCurrentOrObservedUser(userId: Long): Boolean {
        return userId == mCurrentUserId || isObservedUserId(userId)
    }

    private fun isObservedUserId(userId: Long): Boolean {
        return mObservedUserIds.contains(userId)
    }
}
