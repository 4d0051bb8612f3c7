/*
 * Labels post composing, message and poll screens as "posts", folding an optional nested module's
 * pages into its set at construction.
 */
package com.edmodo.app.timespent.module

class PostModule(innerModule: IModule? = null) : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("ComposerActivity")
        add("MessageDetailActivity")
        add("MessageRepliesActivity")
        add("PostSelectRecipients")
        // Also listed by the assignments, quizzes and general modules.
        add("SelectRecipientsActivity")
        add("CreatePollActivity")

        innerModule?.let {
            addAll(it.pages)
        }
    }

    override val name: String = "posts"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
