/*
 * Describes a stream item that users can react to, with a reaction count and the current user's
 * reaction; reactionRequestType is meant to hold one of the companion's message or reply
 * constants.
 */
package com.edmodo.app.model.datastructure.stream

import com.edmodo.app.model.datastructure.LongIdentifiable

interface Reactable : LongIdentifiable {

    val defaultReactionId: String

    var isUserReacted: Boolean

    /**
     * Count of Reactions: integer
     */
    var numReactions: Int

    /**
     * id of the Reaction set by the current user.
     */
    var reactionId: String?

    var reactionType: String?

    val reactionRequestType: Int

    companion object {

        const val REACTION_REQUEST_TYPE_MESSAGE: Int = 0

        const val REACTION_REQUEST_TYPE_REPLY: Int = 1
    }
}
