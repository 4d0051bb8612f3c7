/*
 * Toggles a user's like on a reactable item right away in local state, then syncs it to the server
 * with at most one request in flight per item. The click handler flips the item's flag and count
 * under a lock on the item and records the wanted state in a shared map. It starts a request only
 * when the map had no entry for that item. When a request ends, a follow-up check compares the
 * map's latest wanted state with what was sent, and either sends the opposite request or clears
 * the entry.
 */
package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Reactable
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.oneapi.AnnouncementReactionsService
import com.edmodo.app.model.network.service.oneapi.ReactionsService
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.concurrent.ConcurrentHashMap

object ReactUtil {
    /**
     * Latest wanted like state per item key; a key is present only while a request for that item
     * is pending.
     */
    private val sLikeMap: MutableMap<String, Boolean> = ConcurrentHashMap()
    /**
     * Shared by all items: the reaction count just before the most recent click. Each like request
     * copies it as it starts, for its own rollback after a block.
     */
    private var mOriginalCount: Int = 0

    @JvmStatic
    fun onLikeButtonClick(reactable: Reactable?, callback: Callback?) {
        if (reactable == null) {
            return
        }
        // For a class whose simple name is X and id 42 the key is "X:42", so items of different
        // types with the same id stay apart.
        val key = reactable.javaClass.simpleName + ":" + reactable.id
        var containsKey: Boolean
        var isLike: Boolean
        synchronized(reactable) {
            containsKey = sLikeMap.containsKey(key)
            val liked = sLikeMap[key]
            // While a request is pending, the map entry is flipped rather than the item flag: a
            // second click before the reply turns a pending true into false.
            isLike = if (liked != null) {
                !liked
            } else {
                !reactable.isUserReacted
            }
            sLikeMap[key] = isLike
            reactable.isUserReacted = isLike
            mOriginalCount = reactable.numReactions
            if (isLike) {
                reactable.numReactions++
            } else {
                reactable.numReactions--
            }
        }
        callback?.onReactUpdated(reactable)
        EventBusUtil.post(SubscribeEvent.LikeChanged(reactable))
        // A request is already in flight for this key; its completion picks up the latest state.
        if (!containsKey) {
            reactable.updateLikeStatus(key, isLike, reactable, callback)
        }
    }

    /**
     * Follow-up calls from checkIfAnotherActionNeeded leave reactable and callback null, so they
     * fire no callbacks and skip the block rollback.
     */
    private fun Reactable.updateLikeStatus(
        key: String,
        isLike: Boolean,
        reactable: Reactable? = null,
        callback: Callback? = null
    ) {
        // Kept mutable so the block rollback can change what the finally block passes on.
        var isLike = isLike
        val originalCount = mOriginalCount
        if (isLike) {
            // Like action
            launchUI {
                var reaction: Reaction? = null
                try {
                    reaction = withIO {
                        if (reactionType == "announcement") {
                            // A reactionRequestType of 0 picks the single-argument overload; any
                            // other value passes null first.
                            if (reactionRequestType == 0) {
                                (OneAPI.getService() as AnnouncementReactionsService).createAnnouncementReaction(id)
                            } else {
                                (OneAPI.getService() as AnnouncementReactionsService).createAnnouncementReaction(
                                    null,
                                    id
                                )
                            }
                        } else {
                            if (reactionRequestType == 0) {
                                (OneAPI.getService() as ReactionsService).createReaction(id)
                            } else {
                                (OneAPI.getService() as ReactionsService).createReaction(null, id)
                            }
                        }
                    }
                    callback?.onRequestSuccess()
                } catch (exception: NetworkError) {
                    LogUtil.e(exception) {
                        "Failed to update like status."
                    }
                    if (exception.statusCode == 403) {
                        val errorMessage = exception.message
                        if (errorMessage != null) {
                            if (errorMessage.contains("You have been blocked")) {
                                if (reactable != null) {
                                    // Setting the map and isLike both to false makes the follow-up
                                    // check see no change and remove the entry, so no unlike
                                    // request is sent.
                                    isLike = false
                                    sLikeMap[key] = isLike
                                    reactable.isUserReacted = isLike
                                    // Decrements only if the count is above the stored pre-click
                                    // value, so the rollback does not take away more than the
                                    // click added.
                                    if (reactable.numReactions > originalCount) {
                                        reactable.numReactions = reactable.numReactions - 1
                                    }
                                    callback?.onReactUpdated(reactable)
                                    ToastUtil.showShort(R.string.chat_be_blocked)
                                }
                            }
                        }
                    }
                } finally {
                    // Runs on failure too, so the pending entry is always resolved; a null
                    // reaction id is stored when the like failed.
                    checkIfAnotherActionNeeded(reaction?.id, key, isLike)
                }
            }
        } else {
            // unLike
            val finalReactionId = reactionId ?: defaultReactionId
            launchUI {
                try {
                    withIO {
                        if (reactionType == "announcement") {
                            OneAPI.getService()
                                .deleteAnnouncementReactionById(finalReactionId)
                        } else {
                            OneAPI.getService().deleteReactionById(
                                finalReactionId
                            )
                        }
                    }
                    callback?.onRequestSuccess()
                } catch (exception: NetworkError) {
                    LogUtil.e(exception) {
                        "Failed to update unlike status."
                    }
                } finally {
                    checkIfAnotherActionNeeded(null, key, isLike)
                }
            }
        }
    }

    private fun Reactable.checkIfAnotherActionNeeded(id: String?, key: String, isLike: Boolean) {
        synchronized(this) {
            reactionId = id
            // Example: a like was sent (isLike true) and the user clicked again meanwhile, so the
            // map holds false and an unlike request follows.
            if (sLikeMap[key] == !isLike) {
                updateLikeStatus(key, !isLike)
            } else {
                sLikeMap.remove(key)
            }
        }
    }

    interface Callback {
        fun onReactUpdated(reactable: Reactable)
        /**
         * Optional hook with an empty default, called only after a request succeeds.
         */
        fun onRequestSuccess() {}
    }

}
