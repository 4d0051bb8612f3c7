/*
 * After a like succeeds, reloads the message's reactions inside withIO and gives them to the
 * detail adapter so it can update the liked item.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.library.core.kotlin.withIO

class LikeRequestSuccessAction(
    private val fragment: MessageDetailFragment,
    private val message: Message
) {
    suspend operator fun invoke() {
        val reactionResult = withIO {
            ReactionsPageLoader(fragment).invoke()
        }
        // A null page becomes null reactions, and setLikedItem still receives them together with
        // the message.
        val newReactions: List<Reaction>? = reactionResult?.data
        // This unchecked cast throws if mAdapter is null or is not a MessageDetailAdapter.
        val adapter = fragment.mAdapter as MessageDetailAdapter
        adapter.setLikedItem(message, newReactions)
    }
}
