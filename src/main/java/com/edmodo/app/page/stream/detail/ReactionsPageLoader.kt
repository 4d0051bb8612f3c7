/*
 * Fetches a page of reactions for the fragment's current message with the fixed arguments 1 and 3;
 * the nullable result is returned unchanged.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult

class ReactionsPageLoader(private val fragment: MessageDetailFragment) {
    suspend operator fun invoke(): PageResult<Reaction>? = OneAPI.getService().getReactionsPageByMessageId(
        fragment.mMessageId, 1, 3
    )
}
