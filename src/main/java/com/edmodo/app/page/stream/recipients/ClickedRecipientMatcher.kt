/*
 * Wraps one recipient as a predicate that is true for any recipient that equalsByTypeAndId it.
 */
package com.edmodo.app.page.stream.recipients

import com.edmodo.app.model.datastructure.equalsByTypeAndId
import com.edmodo.app.model.datastructure.recipients.BaseRecipient

internal class ClickedRecipientMatcher(private val recipient: BaseRecipient) : (BaseRecipient) -> Boolean {
    override fun invoke(data: BaseRecipient) = data equalsByTypeAndId recipient
}
