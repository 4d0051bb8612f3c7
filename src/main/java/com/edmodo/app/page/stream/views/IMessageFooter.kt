/*
 * The footer part of a stream message row: shows the message's reactions, replies and actions, and
 * a divider that the owning list can turn on or off.
 */
package com.edmodo.app.page.stream.views

import com.edmodo.app.model.datastructure.stream.Message

interface IMessageFooter : OnGetViewHolderRootView {
    fun setFooter(message: Message?)

    fun showFooterDivider()

    fun hideFooterDivider()
}
