/*
 * Markwon plugin that turns web addresses written as plain text ("see example.com/page") into
 * links, styled and resolved like markdown links.
 */
package com.edmodo.app.util.markdown

import com.edmodo.app.util.constant.PatternsConsts
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.SpannableBuilder
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.CoreProps
import org.commonmark.node.Link

class LinkifyPlugin private constructor() : AbstractMarkwonPlugin() {

    companion object {
        @JvmStatic
        fun create(): LinkifyPlugin = LinkifyPlugin()
    }

    override fun configure(registry: MarkwonPlugin.Registry) {
        registry.require(CorePlugin::class.java) { it.addOnTextAddedListener(::onTextAdded) }
    }

    private fun onTextAdded(visitor: MarkwonVisitor, text: String, start: Int) {
        val spanFactory = visitor.configuration().spansFactory().get(Link::class.java) ?: return
        val matcher = PatternsConsts.WEB_URL.matcher(text)
        while (matcher.find()) {
            val url = matcher.group()
            // Text without a scheme opens as a web page.
            val destination = if (url.contains("://")) url else "http://$url"
            CoreProps.LINK_DESTINATION.set(visitor.renderProps(), destination)
            SpannableBuilder.setSpans(
                visitor.builder(),
                spanFactory.getSpans(visitor.configuration(), visitor.renderProps()),
                start + matcher.start(),
                start + matcher.end()
            )
        }
    }
}
