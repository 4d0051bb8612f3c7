/*
 * Turns $$formula$$ in rich text into an image with a latex:// source, which UrlImageGetter loads
 * as a LaTeXDrawable. Formulas inside <code> elements stay as they are. Nothing changes when the
 * app has no LaTeX support.
 */
package com.edmodo.library.ui.richtext.convert.process

import android.text.Spanned
import com.edmodo.library.ui.richtext.convert.matcher.CodeMatcher
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport

internal class LaTeXProcessor : ITagProcessor {

    companion object {
        private val FORMULA = Regex("\\$\\$(.+?)\\$\\$", RegexOption.DOT_MATCHES_ALL)
        private const val LATEX_PRE = "latex://"
    }

    override fun onPreProcess(content: String?): String {
        if (content.isNullOrEmpty()) return ""
        if (!EdmLaTeXSupport.HAS_SUPPORT) return content
        val codeGroups = CodeMatcher.matchCodeTagGroups(content)
        return FORMULA.replace(content) { match ->
            val inCode = codeGroups.any { match.range.first >= it.leftEnd && match.range.last < it.rightStart }
            if (inCode) {
                match.value
            } else {
                // Entities already in the source are decoded once by the parser, like any
                // attribute; quotes and raw angle brackets would end the attribute or the tag.
                val formula = match.groupValues[1].trim()
                    .replace("\"", "&quot;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                "<img src=\"$LATEX_PRE$formula\"/>"
            }
        }
    }

    override fun onSufProcess(spanned: Spanned): Spanned = spanned
}
