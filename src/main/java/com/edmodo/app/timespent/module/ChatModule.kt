/*
 * Labels chat screens as "chat", merging an optional nested module's pages into its own set at
 * construction.
 */
package com.edmodo.app.timespent.module

class ChatModule(innerModule: IModule? = null) : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("ChatListMain")
        add("ChatActivity")
        add("ChatInfoPanelActivity")
        add("ComposeChatRoomActivity")
        add("SharedItemChatActivity")

        innerModule?.let {
            addAll(it.pages)
        }
    }

    override val name: String = "chat"

    /**
     * Exact string match against the merged set, so any name not listed returns false.
     */
    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
